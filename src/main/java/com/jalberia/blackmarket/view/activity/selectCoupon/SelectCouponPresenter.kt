/*
 * Presenter contract for coupon selection, bound to SelectCouponView.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon

import com.jalberia.blackmarket.base.mvp.Presenter

interface SelectCouponPresenter : Presenter<SelectCouponView>
