/*
 * Lists the callbacks a presenter uses to push an address and a computed budget into the screen.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel

interface ProductWaitBuyView : BaseView {
    // 加载数据到UI
    fun showAddress(address: AddressModel)
    /**
     * Called with each price reply, and it also decides the state of the submit button.
     */
    fun showBudget(price: BudgetModel)
}
