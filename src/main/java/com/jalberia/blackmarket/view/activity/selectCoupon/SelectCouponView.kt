/*
 * Lets the presenter switch between the empty-coupon message and the list.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon

import com.jalberia.blackmarket.base.mvp.BaseView

interface SelectCouponView  : BaseView {
    fun showEmptyView()
    fun showListView()
}
