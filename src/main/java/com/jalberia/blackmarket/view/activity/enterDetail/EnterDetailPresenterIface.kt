package com.jalberia.blackmarket.view.activity.enterDetail

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Presenter contract bound to EnterDetailView, adding nothing beyond the base Presenter.
 */
interface EnterDetailPresenterIface : Presenter<EnterDetailView>
