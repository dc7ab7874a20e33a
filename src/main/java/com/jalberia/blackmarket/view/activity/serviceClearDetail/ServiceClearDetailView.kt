/*
 * Callbacks through which the presenter pushes a service selection, a priced budget, a coupon
 * (possibly null) and a removal into the detail screen.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel

interface ServiceClearDetailView : BaseView {
    fun showServiceSelection(order: Int, first: Int, second: String)
    fun showBudget(budgetModel: BudgetModel)
    fun remove()
    fun showCoupon(it : CouponModel?)
}
