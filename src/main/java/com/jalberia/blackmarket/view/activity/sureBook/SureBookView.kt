/*
 * Callbacks the presenter uses to drive the confirmation screen: loaded item, address and budget,
 * the order-check result that leads to payment, and the two submit-button controls.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.OriginalModel

interface SureBookView:BaseView{
    fun showAddress(address: AddressModel)
    fun showOriginal(original: OriginalModel)
    fun showBudget(budget:BudgetModel)
    fun showOrderCheck(valid:Boolean)
    fun enableSubmit()
    fun submitOrder()
}
