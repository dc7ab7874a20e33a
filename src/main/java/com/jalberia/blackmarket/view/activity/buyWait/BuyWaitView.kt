/*
 * Callbacks the order detail presenter calls on its screen: show a loaded advance, inventory or
 * order detail, or refresh after an action.
 */
package com.jalberia.blackmarket.view.activity.buyWait

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.OrderDetailModel

interface BuyWaitView : BaseView {
    fun refresh()
    fun showAdvance(advance: AdvanceModel)
    fun showInventory(inventory: EnteringSellModel)
    fun showOrderDetail(orderDetail: OrderDetailModel)
}
