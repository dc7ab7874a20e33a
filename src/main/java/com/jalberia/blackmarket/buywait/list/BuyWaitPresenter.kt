/*
 * Shows a paged list of the buyer's orders in a RecyclerView, with a row layout chosen by an
 * integer tab type, and fetches pages through a Retrofit-created OrderService. setupAdapter must
 * run before any load or scroll event, because both subscribers and the scroll listener use the
 * lateinit adapter. The single orders list is given to whichever adapter is built and is then
 * changed in place by the subscribers: page 1 clears it, and later pages append to it. When
 * scrolling stops near the end, the scroll listener asks the view to load more, but only while
 * hasMore is true and loading is false. The subscribers clear loading on completion or error and
 * advance page only on completion.
 */
package com.jalberia.blackmarket.buywait.list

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
import com.jalberia.blackmarket.buy.list.SellListFragment
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.OrderModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity

import retrofit2.Retrofit

class BuyWaitPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<OrderListView>(retrofit, activity), OrderListPresenter {
    /**
     * Backing list shared by every adapter built here; it is never reassigned, so
     * notifyDataSetChanged after mutating it is enough to refresh the rows.
     */
    private val orders: ArrayList<OrderModel> = arrayListOf()
    /**
     * Both load methods run only inside api?.let, so a null api makes them do nothing.
     */
    private var api: OrderService? = retrofit.create(OrderService::class.java)
    /**
     * Assigned only by setupAdapter; reading it earlier, from the subscribers or the scroll
     * listener, throws an UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseRecyclrAdapter<OrderModel>
    /**
     * Last visible adapter position, recorded on each scroll state change; it keeps its previous
     * value if the layout manager is not a LinearLayoutManager.
     */
    private var lastPosition: Int = 0
    /**
     * True from request start until _onCompleted or _onError, so scroll events in between cannot
     * start an overlapping request.
     */
    private var loading = false

    /**
     * Prefetch threshold example: with 20 items, stopping with index 17 visible gives 17 + 3 = 20
     * >= 20 and triggers a load, while index 16 gives 19 and does not.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //获得recyclerView的layoutManager
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                lastPosition = (layoutManager).findLastVisibleItemPosition()
            }
            //如果滚动到底部，并且当前是RecyclerView.SCROLL_STATE_IDLE（空闲状态）
            if (adapter != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastPosition + 3 >= adapter.itemCount
                    && hasMore
                    && !loading) {
                //刷新数据
                view?.loadData()
            }
        }
    }

    /**
     * One-based number of the next page to request; a value of 1 makes the next response replace
     * the list instead of appending to it.
     */
    var page = 1

    /**
     * Recomputed after every page from the server's total; it stays true until the loaded count
     * reaches that total.
     */
    var hasMore = true

    /**
     * Only types 1 to 5 assign adapter. With any other type, list.adapter gets the adapter from an
     * earlier call, or throws if there was none.
     */
    fun setupAdapter(type: Int, list: RecyclerView) {
        when (type) {
            // Awaiting-payment rows show the remaining time from waitPayTime as HH:mm:ss, and the
            // button opens the order detail without expecting a result.
            1 -> {
                adapter = object : BaseRecyclrAdapter<OrderModel>(R.layout.item_content, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        // The activity!! assertion makes binding throw if the presenter holds no
                        // activity.
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.img_content) as ImageView)
                        // These views are set explicitly on each bind, so the row does not depend
                        // on the layout's own visibility defaults.
                        holder.setVisible(R.id.rl_info, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.remark_tv, true)
                        holder.setVisible(R.id.ll_one, false)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.remark_tv, "${item.specificationValue}码")
                        holder.setText(R.id.tv_time, "剩余付款时间： ${DateUtils.reformatDate(item.waitPayTime, "HH:mm:ss")}")
                        holder.setText(R.id.title_tv, item.productName)
                        holder.setOnClickListener(R.id.btn_operate, View.OnClickListener {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                            activity?.startActivity(intent)
                        })
                    }
                }
            }
            // Purchase-request rows show their creation date and pass advanceId, not orderId,
            // under TYPE_ADVANCE. The screen opens for a result with SellListFragment's request
            // code, so the host activity is told when it closes.
            2 -> {
                adapter = object : BaseRecyclrAdapter<OrderModel>(R.layout.item_content, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.img_content) as ImageView)
                        holder.setVisible(R.id.rl_info, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.remark_tv, true)
                        holder.setVisible(R.id.ll_one, false)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.remark_tv, "${item.specificationValue}码")
                        holder.setText(R.id.tv_time, "求购发布时间： ${DateUtils.reformatDate(item.createDate, "yyyy/MM/dd HH:mm:ss")}")
                        holder.setText(R.id.title_tv, item.productName)
                        holder.setOnClickListener(R.id.btn_operate, View.OnClickListener {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.advanceId)
                            activity?.startActivityForResult(intent, SellListFragment.getRequestCode())
                        })
                    }
                }
            }
            // Rows show the status label, and the button opens the order for a result, like type 2
            // but using orderId.
            3 -> {
                adapter = object : BaseRecyclrAdapter<OrderModel>(R.layout.item_content, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.img_content) as ImageView)
                        holder.setVisible(R.id.rl_info, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.remark_tv, true)
                        holder.setVisible(R.id.ll_one, false)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.remark_tv, "${item.specificationValue}码")
                        holder.setText(R.id.tv_time, "订单状态： ${item.orderStatusLabel}")
                        holder.setText(R.id.title_tv, item.productName)
                        holder.setOnClickListener(R.id.btn_operate, View.OnClickListener {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                            activity?.startActivityForResult(intent, SellListFragment.getRequestCode())
                        })
                        // Status icon: status 3 maps to icon_img_03 and 4 to icon_img_04. Every
                        // other value, for example 5, falls to icon_img_06.
                        holder.setVisible(R.id.iv_op, true)
                        holder.setImageResource(R.id.iv_op, when (item.status) {
                            3 -> R.mipmap.icon_img_03
                            4 -> R.mipmap.icon_img_04
                            else -> R.mipmap.icon_img_06
                        })
                    }
                }
            }
            // Rows show the express tracking number, and the button opens the order detail without
            // expecting a result.
            4 -> {
                adapter = object : BaseRecyclrAdapter<OrderModel>(R.layout.item_content, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.img_content) as ImageView)
                        holder.setVisible(R.id.rl_info, true)
                        holder.setVisible(R.id.tv_price, true)
                        holder.setVisible(R.id.remark_tv, true)
                        holder.setVisible(R.id.ll_one, false)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.remark_tv, "${item.specificationValue}码")
                        holder.setText(R.id.tv_time, "物流单号： ${item.expressNumber}")
                        holder.setText(R.id.title_tv, item.productName)
                        holder.setOnClickListener(R.id.btn_operate, View.OnClickListener {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                            activity?.startActivity(intent)
                        })
                    }
                }
            }
            // Uses the item_comment layout, so none of the visibility toggles of the other types
            // apply.
            5 -> {
                adapter = object : BaseRecyclrAdapter<OrderModel>(R.layout.item_comment, orders, activity) {
                    override fun convert(holder: SparseArrayViewHolder, item: OrderModel, position: Int) {
                        ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.img_content) as ImageView)
                        holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                        holder.setText(R.id.remark_tv, "${item.specificationValue}码")
                        holder.setText(R.id.title_tv, item.productName)
                        holder.setOnClickListener(R.id.btn_operate, View.OnClickListener {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, item.orderId)
                            activity?.startActivity(intent)
                        })
                        holder.setText(R.id.tv_status, item.orderStatusLabel)
                        // Status 8 gets the blue badge, and every other status gets the red one.
                        if (item.status == 8) {
                            holder.setBackgroundResource(R.id.tv_status, R.drawable.shape_corner_blue_2)
                        } else {
                            holder.setBackgroundResource(R.id.tv_status, R.drawable.shape_corner_red)
                        }
                    }
                }
            }
        }
        // A LinearLayoutManager is always installed, so the scroll listener's instanceof check
        // passes and lastPosition is updated.
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        // Adding is cumulative: calling this twice on one RecyclerView registers the listener
        // twice, but loading keeps an idle event from starting a second load.
        list.addOnScrollListener(scrollListener)
    }

    /**
     * Requests the current page of purchase requests, passing the constant "1" as the first
     * argument.
     */
    fun loadOrders() {
        api?.let {
            val observable = it.getAdvances("1", page)
                    .compose(RxResultHelper.ResponseResult())
            // Set before subscribing, so that any scroll event during the request is ignored.
            loading = true
            addSubscription(observable, OrderSubscriber(activity, this))
        }
    }

    /**
     * Applies one response page to the presenter's shared state. The unchecked cast means a
     * payload that is not a CommonList fails with a ClassCastException.
     */
    private class OrderSubscriber(context: Context?, private val presenter: BuyWaitPresenter) : RxSubscriber<Any>(context) {

        override fun _onNext(o: Any?) {
            val list = o as CommonList<OrderModel>
            // Page 1 replaces the list, for example after page was set back to 1 for a refresh;
            // later pages append.
            if (presenter.page == 1) {
                presenter.orders.clear()
            }
            // A total of 0 shows the empty view, and any other total calls remove on the view.
            if (list.total == 0) {
                presenter.view?.showEmptyView()
            } else {
                presenter.view?.remove()
            }
            presenter.orders.addAll(list.list)
            // Example: with a total of 25 and pages of 10, the sizes 10 and 20 keep hasMore true,
            // and 25 sets it false.
            presenter.hasMore = presenter.orders.size < list.total
            presenter.adapter.notifyDataSetChanged()
        }

        /**
         * page is not advanced on error, so the next load asks for the same page again.
         */
        override fun _onError(s: String?) {
            presenter.loading = false
            presenter.view?.stopRefreshing()
        }

        override fun _onCompleted() {
            // Advancing only here means that a page counts as loaded only once its stream
            // completes.
            presenter.page++
            presenter.loading = false
            presenter.view?.stopRefreshing()
        }

    }

    /**
     * Fetches the current page of orders filtered by the given status list, then follows the same
     * loading and paging flow as loadOrders.
     */
    fun loadByType(type: ArrayList<Int>) {
        api?.let {
            val observable = it.getOrders("1", type, page)
                    .compose(RxResultHelper.ResponseResult())
            loading = true
            addSubscription(observable, TypedOrderSubscriber(activity, this, type))
        }
    }

    /**
     * Handles the response exactly as OrderSubscriber does, clearing, appending and recomputing
     * hasMore on the same shared fields.
     */
    private class TypedOrderSubscriber(context: Context?, val presenter: BuyWaitPresenter, type: ArrayList<Int>) : RxSubscriber<Any>(context) {

        override fun _onNext(o: Any?) {
            val list = o as CommonList<OrderModel>
            if (presenter.page == 1) {
                presenter.orders.clear()
            }
            if (list.total == 0) {
                presenter.view?.showEmptyView()
            } else {
                presenter.view?.remove()
            }
            presenter.orders.addAll(list.list)
            // Same end-of-list rule as above: more pages are expected while the loaded count is
            // below the server total.
            presenter.hasMore = presenter.orders.size < list.total
            presenter.adapter.notifyDataSetChanged()
        }

        override fun _onError(s: String?) {
            presenter.loading = false
            presenter.view?.stopRefreshing()
        }

        override fun _onCompleted() {
            // The next typed request asks for the following page.
            presenter.page++
            presenter.loading = false
            presenter.view?.stopRefreshing()
        }

    }

}
