package com.jalberia.blackmarket.view.activity.buyWait

import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.base.mvp.Presenter
import com.jalberia.blackmarket.entity.EnteringSellModel.EnteringItem

/**
 * The order detail screen's presenter: loads an order, a listing's inventory or an advance, lays
 * out its lists, and cancels, confirms or takes down.
 */
interface BuyWaitPresenter : Presenter<BuyWaitView> {
    fun loadOrder(id: Int)
    fun loadWaitSell(id: Int, type: Int)
    fun setupWaitSellList(list: RecyclerView, data: ArrayList<EnteringItem>, advanceOrderType: Int)
    fun sellDown(skuId: Int, price: Int, count: Int, isCancelOrder: Boolean, advanceOrderType: Int)
    fun loadAdvance(id: Int, userId: Int)
    fun cancelAdvance(advanceId: Int)
    fun setupSellList(list: RecyclerView, data: ArrayList<EnteringItem>, advanceOrderType: Int)
    fun confirmExpress(orderId: Int)
    fun cancelOrder(orderId: Int)
    fun setupImageList(list: RecyclerView, data: ArrayList<String>)
}
