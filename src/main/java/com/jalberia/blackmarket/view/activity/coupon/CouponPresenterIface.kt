package com.jalberia.blackmarket.view.activity.coupon

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Presenter contract bound to CouponView, adding nothing beyond the base Presenter.
 */
interface CouponPresenterIface : Presenter<CouponView>
