/*
 * Callbacks the coupon presenter uses to switch between the empty state and the list.
 */
package com.jalberia.blackmarket.view.activity.coupon

import com.jalberia.blackmarket.base.mvp.BaseView

interface CouponView : BaseView {
    fun showEmptyState()
    fun showList()
}
