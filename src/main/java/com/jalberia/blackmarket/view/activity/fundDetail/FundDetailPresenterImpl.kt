/*
 * Fetches bill entries 20 at a time and feeds them to a list. setupList builds the adapter over
 * items and attaches a scroll listener. loadNextPage requests the current page, clears items when
 * that page is 1, appends the result and advances page only after a full page. The loading and
 * hasMore flags let the listener ask for more only when no request is pending and the last page
 * was full.
 */
package com.jalberia.blackmarket.view.activity.fundDetail

import android.app.Activity
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.FundDetailModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.PriceFormatter
import retrofit2.Retrofit

class FundDetailPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<FundDetailView>(retrofit, activity), FundDetailPresenter {


    val items: ArrayList<FundDetailModel> = arrayListOf()

    lateinit var adapter: BaseRecyclrAdapter<FundDetailModel>

    private val api: FundDetailApi = retrofit.create(FundDetailApi::class.java)

    /**
     * Next page to request, starting at 1.
     */
    var page = 1
    var hasMore = true
    private var lastVisiblePosition: Int = 0
    /**
     * Set before each request and cleared on success or error, so scrolling cannot start a second
     * request in the meantime.
     */
    private var loading = false
    // Loads the next page once the list stops close to its end
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val manager = recyclerView.layoutManager

            if (manager is LinearLayoutManager) {
                lastVisiblePosition = manager.findLastVisibleItemPosition()
            }

            // Loads when scrolling stops within three items of the end. With 20 items, a last
            // visible index of 17 gives 20 >= 20 and loads; an index of 16 gives 19 and does not.
            if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 3 >= adapter.getItemCount()) {
                if (hasMore && !loading) {
                    loadNextPage()
                }
            }
        }
    }

    fun loadNextPage() {
        loading = true
        // The limit of 20 must match the full-page checks below.
        val observable = api.getAddress(page, 20)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                    override fun _onNext(t: Any?) {
                        loading = false
                        val list = t as CommonList<FundDetailModel>
                        if (page == 1) items.clear()
                        if (page == 1 && list.list.size == 0) {
                            view?.showEmpty()
                        } else {
                            view?.showContent()
                        }
                        // A full page means more may follow. A page of 20 rows moves page from 1
                        // to 2, while 7 rows keep page where it is and set hasMore false, which
                        // ends scroll loading.
                        hasMore = list.list.size == 20
                        if (list.list.size == 20) {
                            page++
                        }
                        items.addAll(list.list)
                        adapter.notifyDataSetChanged()
                    }

                    override fun _onError(e: String?) {
                        // page and hasMore stay unchanged, so the next idle scroll near the end
                        // retries the same page.
                        loading = false

                    }

                    override fun _onCompleted() {

                    }

                })
    }

    fun setupList(list1: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<FundDetailModel>(R.layout.item_fund_detail, items, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: FundDetailModel, i: Int) {
                holder.run {
                    setText(R.id.tv_sub_title, item.dealTypeLabel)
                    val string = DateUtils.parseDate(item.createDate)
                    setText(R.id.tv_create_time, DateUtils.formatDate(string, "yyyy年MM月dd日 HH:mm"))

                    // Zero counts as outgoing and gets the minus prefix; only the absolute value
                    // is formatted, so -12.5 shows as the minus prefix followed by 12.5 formatted.
                    if (item.amount > 0) {
                        setTextColor(R.id.tv_price, Color.parseColor("#F44049"))
                        setText(R.id.tv_price, "+￥" + PriceFormatter.formatPriceOrDash(Math.abs(item.amount)))
                    } else {
                        setTextColor(R.id.tv_price, Color.parseColor("#12B638"))
                        setText(R.id.tv_price, "-￥" + PriceFormatter.formatPriceOrDash(Math.abs(item.amount)))
                    }
                }
            }

        }
        list1.layoutManager = LinearLayoutManager(activity)
        list1.adapter = adapter
        list1.addOnScrollListener(scrollListener)
    }


}
