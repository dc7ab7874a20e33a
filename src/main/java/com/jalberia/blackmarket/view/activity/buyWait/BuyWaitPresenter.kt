package com.jalberia.blackmarket.view.activity.buyWait

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Marker interface that ties the presenter type to BuyWaitView for the MVP base.
 */
interface BuyWaitPresenter : Presenter<BuyWaitView> {
}
