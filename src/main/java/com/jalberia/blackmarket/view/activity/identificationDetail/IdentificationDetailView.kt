/*
 * Lists the calls the identification presenter uses to drive its screen, from opening an image
 * picker for a picture slot to pushing the detail, budget, coupon and submit state back to it.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.IdentificationDetailModel

interface IdentificationDetailView : BaseView {
    fun requestImagePicker(type:Int,index:Int,oldImage:String)
    fun showDetail(model:IdentificationDetailModel)
    fun showBudget(budget:BudgetModel)
    fun setCoupon(coupon:CouponModel?)
    fun setSubmitEnabled(enabled:Boolean)
    fun remove()
}
