/*
 * Callbacks through which the presenter hands the screen the default address, the price budget,
 * and the first coupon or null when there is none.
 */
package com.jalberia.blackmarket.view.activity.productBuy

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel

interface ProductBuyView: BaseView {
    fun showAddress(address:AddressModel)
    fun showBudget(budget:BudgetModel)
    fun showCoupon(coupon:CouponModel?)
}
