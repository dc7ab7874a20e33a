/*
 * Empty Presenter contract for RankingPresenter views, implemented by RankingModel.
 */
package com.jalberia.blackmarket.activities

import com.jalberia.blackmarket.base.mvp.Presenter

interface RankingView : Presenter<RankingPresenter> {

}
