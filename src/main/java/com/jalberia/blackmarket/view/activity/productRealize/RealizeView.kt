/*
 * Callbacks the presenter uses to return results: showBudget answers requestBudget, and
 * showAddress answers loadDefaultAddress.
 */
package com.jalberia.blackmarket.view.activity.productRealize

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel

interface RealizeView: BaseView {
    /**
     * 展示预算
     */
    fun showBudget(budget : BudgetModel)

    /**
     * 显示地址
     */
    fun showAddress(address: AddressModel)

}
