/*
 * Loads services of one type page by page into a RecyclerView and opens the controller screen for
 * a tapped item. loadServiceList fetches the current pageNumber, replaces the shared items list on
 * page 1 and appends on later pages. It advances the page only when the request completes. A
 * scroll listener asks for the next page when scrolling stops near the end, guarded by hasMore and
 * loading. setupList must run before any load, since the result callback notifies adapterPurchase.
 */
package com.jalberia.blackmarket.view.activity.myClear

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import retrofit2.Retrofit

class MyClearPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<IMyClearView>(retrofit, activity), IMyClearPresenter {

    lateinit var adapterPurchase: BaseRecyclrAdapter<IdentificationDetailModel>
    /**
     * Cached from the last scroll state change; it stays 0 if the layout manager is not a
     * LinearLayoutManager.
     */
    private var lastVisiblePosition: Int = 0
    /**
     * Written only by loadServiceList, so refresh and scroll paging repeat the last requested
     * type.
     */
    var serviceType = 0
        private set
    private val items = ArrayList<IdentificationDetailModel>()
    private val api: MyClearApi = retrofit.create(MyClearApi::class.java)
    /**页码 */
    var pageNumber = 1
    /**
     * True while the last page came back full with 20 items; a shorter page stops scroll paging.
     */
    var hasMore = true

    /**
     * Set at the start of each request and cleared on error or completion. While a request runs,
     * stopping near the end cannot start a second one from scrolling.
     */
    private var loading = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager

            if (layoutManager is LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }

            //如果当前状态是停止滑动状态且position接近最后一项
            if (adapterPurchase != null
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 4 >= adapterPurchase.itemCount && hasMore && !loading)
                // Example: with 20 items loaded, a last visible index of 16 gives 16 + 4 = 20 >=
                // 20, so page 2 is requested.
                loadServiceList(serviceType)

        }
    }

    /**
     * Resetting to 1 makes _onNext clear the items before adding the new page, so the list is
     * replaced rather than extended.
     */
    fun refresh() {
        pageNumber = 1

        loadServiceList(serviceType)
    }

    fun setupList(list: RecyclerView) {

        adapterPurchase = object : BaseRecyclrAdapter<IdentificationDetailModel>(R.layout.item_my_buy, items, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: IdentificationDetailModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, item.defaultOrderImage, holder.getView<ImageView>(R.id.iv_product_pickture))
                holder.setText(R.id.tv_order_number, item.orderNum)
                holder.setText(R.id.tv_order_state, item.statusLabel)

                // Status label text size: 11 for status 2, 9 for statuses 3 to 6, and 10 for
                // anything else.
                when (item.status) {
                    2 -> holder.setTextSize(R.id.tv_order_state, 11f)
                    3,4,5,6 -> holder.setTextSize(R.id.tv_order_state, 9f)
                    else -> {
                        holder.setTextSize(R.id.tv_order_state, 10f)
                    }
                }
                // Status 3 and statuses 4 to 6 each get their own colour; status 2 and every other
                // status share order_status.
                when (item.status) {
                    2 -> holder.setTextColor(R.id.tv_order_state, activity?.resources!!.getColor(R.color.order_status))
                    3 -> holder.setTextColor(R.id.tv_order_state, activity?.resources!!.getColor(R.color.order_close))
                    4,5,6 -> holder.setTextColor(R.id.tv_order_state, activity?.resources!!.getColor(R.color.order_invalid))
                    else -> {
                        holder.setTextColor(R.id.tv_order_state, activity?.resources!!.getColor(R.color.order_status))
                    }
                }
                // Statuses 3, 4 or 5, and 6 get a badge drawable. Resource 0 clears it for the
                // rest, since rows are recycled and would otherwise keep an earlier badge.
                when (item.status) {
                    3 -> holder.setBackgroundResource(R.id.tv_order_state, R.drawable.item_myfragment_canceltime)
                    4,5 ->  holder.setBackgroundResource(R.id.tv_order_state, R.drawable.item_myfragment_failtime)
                    6 -> holder.setBackgroundResource(R.id.tv_order_state, R.drawable.item_myfragment_isvalid)
                    else -> holder.setBackgroundResource(R.id.tv_order_state, 0)
                }
                // payAmount goes through PriceFormatter.toYuan and gets a yuan sign in front.
                holder.setText(R.id.tv_price, "￥" + PriceFormatter.toYuan(item.payAmount))
                holder.setOnClickListener(R.id.cl_wrapper, View.OnClickListener {

                    val intent = Intent(activity, ServiceControllerActivity::class.java)

                    // Only the item id is passed; ServiceControllerActivity reads it under its
                    // productId key.
                    intent.putExtra(ServiceControllerActivity.productId, item.id)
                    activity?.startActivity(intent)
                })
            }
        }

        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterPurchase
        list.addOnScrollListener(scrollListener)
    }


    /**
     * Requests one page of 20 items for the given type at the current pageNumber. The response is
     * passed through RxResultHelper.ResponseResult before the subscriber below receives it.
     */
    fun loadServiceList(type: Int) {
        this.serviceType = type
        loading = true

        addSubscription(api.search(type, pageNumber, 20).compose(RxResultHelper.ResponseResult())
                , object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val model = t as CommonList<IdentificationDetailModel>
                // A page of exactly 20 means more may follow; this 20 must stay equal to the limit
                // sent in the request.
                hasMore = model.list.size == 20

                // Page 1 replaces the list, as after a refresh; later pages are appended.
                if (pageNumber == 1) {
                    items.clear()
                }
                items.addAll(model.list)

                adapterPurchase.notifyDataSetChanged()
            }

            override fun _onError(message: String?) {
                // pageNumber is not advanced on error, so the next attempt asks for the same page.
                loading = false
                view?.finishRefresh()
            }

            override fun _onCompleted() {
                loading = false
                // Advancing here, after _onNext has used the current number, makes the next call
                // fetch the following page.
                pageNumber++
                view?.finishRefresh()
            }
        })
    }

}
