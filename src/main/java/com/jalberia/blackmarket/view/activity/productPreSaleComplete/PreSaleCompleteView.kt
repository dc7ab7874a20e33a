/*
 * Callbacks the presenter uses to update the screen: the entering section for the user type, a
 * computed budget, and a loaded or chosen address.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel

interface PreSaleCompleteView: BaseView {
    fun updateEnteringVisibility()
    fun showBudget(budgetModel: BudgetModel)
    fun showAddress(address: AddressModel)
}
