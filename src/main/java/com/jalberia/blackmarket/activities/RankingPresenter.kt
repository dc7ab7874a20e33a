/*
 * Empty view contract that RankingDialog implements and RankingModel is typed on.
 */
package com.jalberia.blackmarket.activities

import com.jalberia.blackmarket.base.mvp.BaseView

interface RankingPresenter : BaseView {

}
