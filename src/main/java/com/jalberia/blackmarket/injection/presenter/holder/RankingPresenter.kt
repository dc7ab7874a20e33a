/*
 * Empty presenter contract for one ranking list, typed to RankingView.
 */
package com.jalberia.blackmarket.injection.presenter.holder

import com.jalberia.blackmarket.base.mvp.Presenter

interface RankingPresenter : Presenter<RankingView> {

}
