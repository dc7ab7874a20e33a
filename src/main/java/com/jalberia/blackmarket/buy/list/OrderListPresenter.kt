/*
 * Shows a paged list of seller stock items or orders for one of four tabs, fetching pages through
 * a Retrofit OrderService and binding them with a per-tab adapter. setupList has to run first. It
 * records the tab, builds the adapter over sellItems (tab 1) or the shared orders list (tabs 2–4)
 * and attaches the scroll listener. When scrolling settles near the end, the listener asks the
 * view to load more, and loadSellAdvance or loadBuyOrders subscribes a callback that appends the
 * page, recomputes hasMore and refreshes the adapter. The page and loading fields are shared
 * between the listener, the load methods and the callbacks: loading blocks repeat requests while
 * one is in flight, and page advances only when a request completes.
 */
package com.jalberia.blackmarket.buy.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.OrderModel
import com.jalberia.blackmarket.buywait.list.OrderService
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity

import java.util.ArrayList
import java.util.Date

import retrofit2.Retrofit

/**
 * One instance serves whichever tab setupList last configured, because the scroll listener and
 * both callbacks read tabType and the shared lists rather than state passed to them.
 */
class OrderListPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<SellListView>(retrofit, activity), SellListPresenter {

    /**
     * Read by the scroll listener; it becomes false once a callback finds that the loaded list has
     * reached the server's reported total.
     */
    val canLoadMore: Boolean
        get() = hasMore

    private var lastVisibleItem: Int = 0
    /**
     * Backing list for the adapters of tabs 2, 3 and 4. BuyWaitCallback clears it when page is 1
     * and appends to it for later pages.
     */
    private val orders = ArrayList<OrderModel>()
    /**
     * Backing list for the tab 1 adapter, filled by SellWaitCallback in the same way.
     */
    private val sellItems = ArrayList<EnteringSellModel>()
    private var api: OrderService? = null
    private var hasMore = true
    // Set while a page request is in flight, so scrolling does not request the same page again.
    private var loading = false
    /**
     * Next page to request. Only the callbacks' _onCompleted increments it, so a failed request
     * leaves it unchanged and the same page is fetched again. Setting it back to 1 makes the next
     * response replace the list instead of appending to it.
     */
    var page = 1
    var tabType = 1
        private set
    /**
     * Assigned only in setupList, so setupList must run before any response arrives; reading a
     * lateinit property before it is assigned throws.
     */
    lateinit var adapterWait: BaseRecyclrAdapter<OrderModel>
    lateinit var sellWait: BaseRecyclrAdapter<EnteringSellModel>

    // Asks the view for the next page once scrolling stops near the end of the list
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                // With any other layout manager, lastVisibleItem keeps its previous value.
                lastVisibleItem = lm.findLastVisibleItemPosition()
            }
            if (tabType == 1) {
                // Threshold example: with 20 items, the request fires once the last visible
                // position is 17 or more, which is within three rows of the end. It fires only
                // after scrolling has settled, while more pages remain and no request is pending.
                if (sellWait != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 3 >=
                        sellWait.itemCount && canLoadMore && !loading) {
                    view?.loadData()
                }
            } else {
                if (adapterWait != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 3 >=
                        adapterWait.itemCount && canLoadMore && !loading) {
                    view?.loadData()
                }
            }
        }
    }

    init {
        api = retrofit.create(OrderService::class.java)
    }

    /**
     * Requests the current page of tab 1 items and does nothing while api is null. loading is set
     * before subscribing, so the scroll listener stays quiet until SellWaitCallback clears it.
     */
    fun loadSellAdvance() {
        api?.let {
            val result = it.getInventoryList(page).compose(RxResultHelper.ResponseResult<CommonList<EnteringSellModel>>())
            loading = true
            addSubscription(result, SellWaitCallback(activity, this))
        }
    }

    fun setupList(tabType: Int, list: RecyclerView) {
        this.tabType = tabType
        when (tabType) {
            1 -> {
                // A row whose product count is exactly 1 shows the price and specification of its
                // single detail entry. Any other count hides those and shows a summary of the size
                // count and stock count instead.
                sellWait = object : BaseRecyclrAdapter<EnteringSellModel>(R.layout.list_item_sell_wait, sellItems, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: EnteringSellModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.product_pic) as ImageView)
                        holder.setText(R.id.product_name, item.productName)
                        holder.setVisible(R.id.tv_product_price, item.productCount == 1)
                        holder.setVisible(R.id.tv_price, item.productCount == 1)
                        holder.setVisible(R.id.tv_specification, item.productCount == 1)
                        holder.setVisible(R.id.tv_pick_num, item.productCount != 1)

                        if (item.productCount == 1) {
                            // When productCount is 1, the detail list must hold at least one
                            // entry, because reading index 0 of an empty list throws.
                            holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.userInventoryDetailRESList[0].productPrice))
                            holder.setText(R.id.tv_specification, item.userInventoryDetailRESList[0].specificationValue + "码")
                        } else {
                            holder.setText(R.id.tv_pick_num, item.sizeCount.toString() + "个尺码，" + item.productCount.toString() + "个商品库存")
                        }

                        holder.setText(R.id.tv_order_store_time, "最新上架时间： " + DateUtils.reformatDate(item.lastPutawayDate, "yyyy/MM/dd HH:mm:ss"))
                        holder.setOnClickListener(R.id.ll_item, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                // Opens the detail screen in sell-wait mode, keyed by product id
                                // and advance order type rather than by an order id.
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_SELL_WAIT)
                                intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, item.productId)
                                intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, item.advanceOrderType)
                                activity?.startActivityForResult(intent, SellListFragment.getRequestCode())
                            }
                        })
                    }
                }
                list.adapter = sellWait
                list.layoutManager = LinearLayoutManager(activity)
                list.addOnScrollListener(scrollListener)
            }
            2 -> {
                adapterWait = object : BaseRecyclrAdapter<OrderModel>(R.layout.list_item_sell_wait, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.product_pic) as ImageView)
                        holder.setVisible(R.id.tv_product_price, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.tv_specification, true)
                        holder.setVisible(R.id.tv_pick_num, false)

                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.tv_specification, item.specificationValue + "码")

                        // Seconds left until the deadline, clamped to 0 once it has passed. For
                        // example, 3725 s left shows 01:02:05. Hours do not wrap, so 90000 s shows
                        // 25:00:00. The text is computed only when the row is bound, so it does
                        // not count down on screen by itself.
                        val date = DateUtils.parseDate(item.deadline)
                        val left = maxOf(0L, (date.time - Date().time) / 1000)
                        holder.setText(R.id.tv_order_store_time, "剩余发货时间： " + String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60))
                        holder.setText(R.id.product_name, item.productName)
                        holder.setOnClickListener(R.id.ll_item, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                                intent.putExtra(BuyWaitActivity.EXTRA_SELLER, true)
                                // Only tabs 1 and 2 open the detail screen for a result under
                                // SellListFragment's request code. Tabs 3 and 4 start it without
                                // expecting one back.
                                activity?.startActivityForResult(intent, SellListFragment.getRequestCode())
                            }
                        })
                    }
                }
                list.adapter = adapterWait
                list.layoutManager = LinearLayoutManager(activity)
                list.addOnScrollListener(scrollListener)
            }
            3 -> {
                adapterWait = object : BaseRecyclrAdapter<OrderModel>(R.layout.list_item_sell_wait, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.product_pic) as ImageView)
                        holder.setVisible(R.id.tv_product_price, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.tv_specification, true)
                        holder.setVisible(R.id.tv_pick_num, false)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.tv_specification, item.specificationValue + "码")
                        holder.setText(R.id.tv_order_store_time, "订单状态： " + item.orderStatusLabel)
                        holder.setText(R.id.product_name, item.productName)
                        holder.setOnClickListener(R.id.ll_item, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                                activity?.startActivity(intent)
                            }
                        })
                        // Unlike tab 2, which shares this layout, tab 3 shows the status icon
                        // chosen below.
                        holder.setVisible(R.id.iv_order_status, true)
                        var resId = R.mipmap.mine_icon_paid

                        // Status 2 and any unknown status keep the default icon
                        if (item.status != 2) {
                            if (item.status == 3) {
                                // Status 3 shows the overdue icon and status 4 the finished icon.
                                resId = R.mipmap.mine_icon_overdue
                            } else if (item.status == 4) {
                                resId = R.mipmap.mine_icon_finish
                            }
                        }

                        holder.setImageResource(R.id.iv_order_status, resId)
                    }
                }
                list.adapter = adapterWait
                list.layoutManager = LinearLayoutManager(activity)
                list.addOnScrollListener(scrollListener)
            }
            4 -> {
                // Tab 4 uses its own row layout, so none of the visibility toggles used by tabs 2
                // and 3 apply here.
                adapterWait = object : BaseRecyclrAdapter<OrderModel>(R.layout.list_item_order_layout, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.product_pic) as ImageView)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.tv_specification, item.specificationValue + "码")
                        holder.setText(R.id.product_name, item.productName)
                        holder.setOnClickListener(R.id.ll_item, object : View.OnClickListener {
                            override fun onClick(v: View) {
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                                activity?.startActivity(intent)
                            }
                        })
                        holder.setText(R.id.order_step_num, item.orderStatusLabel)

                        // Status 8 gets the closed background, and every other status gets the
                        // paid-and-finished one.
                        if (item.status == 8) {
                            holder.setBackgroundResource(R.id.order_step_num, R.drawable.order_close_status)
                        } else {
                            holder.setBackgroundResource(R.id.order_step_num, R.drawable.order_pay_finished)
                        }
                    }
                }
                list.adapter = adapterWait
                list.layoutManager = LinearLayoutManager(activity)
                list.addOnScrollListener(scrollListener)
            }
        }
    }

    /**
     * Requests the current page of orders for the given status codes, always passing "2" as the
     * first argument to getOrders. Does nothing while api is null.
     */
    fun loadBuyOrders(type: ArrayList<Int>) {
        api?.let {
            val result = it.getOrders("2", type, page).compose(RxResultHelper.ResponseResult<CommonList<OrderModel>>())
            loading = true
            addSubscription(result, BuyWaitCallback(activity, this, type))
        }
    }

    /**
     * Writes order-page responses into the presenter's orders list and adapterWait, so it serves
     * tabs 2, 3 and 4 alike.
     */
    class BuyWaitCallback(context: Context?, val presenter: OrderListPresenter, list: ArrayList<Int>) : RxSubscriber<Any>(context) {

        override fun _onNext(t: Any?) {
            // The subscriber is typed as Any, so the response is cast back to the page type that
            // loadBuyOrders composed.
            val list = t as CommonList<OrderModel>
            // Page 1 means a fresh load, so earlier rows are dropped before the new ones are
            // added.
            if (presenter.page == 1) {
                presenter.orders.clear()
            }

            // A total of 0 shows the empty state; any other total clears it through remove().
            if (list.total == 0) {
                presenter.view?.showEmpty()
            } else {
                presenter.view?.remove()
            }

            presenter.orders.addAll(list.list)
            // Example: with a total of 25 and 10 items per page, this is true after the first and
            // second pages (10, then 20) and false after the third (25).
            presenter.hasMore = presenter.orders.size < list.total
            presenter.adapterWait.notifyDataSetChanged()
        }

        /**
         * Clears loading without advancing page, so the next trigger retries the same page.
         */
        override fun _onError(message: String?) {
            presenter.loading = false
            presenter.view?.finishRefresh()
        }

        override fun _onCompleted() {
            // Advancing the page here rather than in _onNext ties the page number to a request
            // that finished.
            presenter.page++
            presenter.loading = false
            presenter.view?.finishRefresh()
        }
    }


    /**
     * Same flow as BuyWaitCallback, but it fills sellItems and refreshes the tab 1 adapter,
     * sellWait.
     */
    class SellWaitCallback(context: Context?, val presenter: OrderListPresenter) : RxSubscriber<Any>(context) {

        override fun _onNext(t: Any?) {
            // The response is cast back to the page type that loadSellAdvance composed.
            val list = t as CommonList<EnteringSellModel>
            if (presenter.page == 1) {
                presenter.sellItems.clear()
            }

            if (list.total == 0) {
                presenter.view?.showEmpty()
            } else {
                presenter.view?.remove()
            }

            presenter.sellItems.addAll(list.list)
            // hasMore follows the same rule as for orders: it stays true while fewer items are
            // held than the reported total.
            presenter.hasMore = presenter.sellItems.size < list.total
            presenter.sellWait.notifyDataSetChanged()
        }

        /**
         * As with orders, a failure frees the listener to retry the same page.
         */
        override fun _onError(message: String?) {
            presenter.loading = false
            presenter.view?.finishRefresh()
        }

        override fun _onCompleted() {
            // As with orders, page advances only after a request completes.
            presenter.page++
            presenter.loading = false
            presenter.view?.finishRefresh()
        }
    }
}
