/*
 * Callbacks from presenter to dialog: show a new estimate, or report a finished adjustment.
 */
package com.jalberia.blackmarket.editprice

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.BudgetModel

interface EditMoneyView : BaseView {

    fun showBudget(budgetModel: BudgetModel)
    fun onPriceUpdated()

}
