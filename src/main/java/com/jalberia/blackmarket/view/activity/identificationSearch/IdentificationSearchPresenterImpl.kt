/*
 * Runs paged product searches and feeds the results into a RecyclerView. search requests twenty
 * items for the current keyword and page, replaces the shared products list on page 1 or appends
 * on later pages, and advances page when the request completes. refresh resets to page 1. The
 * scroll listener loads the next page near the end of the list while hasMore is set and no request
 * is running. setupList must be called before any search so that the adapter exists for the result
 * callback.
 */
package com.jalberia.blackmarket.view.activity.identificationSearch

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.view.activity.identificationDetail.IdentificationDetailActivity
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import retrofit2.Retrofit

class IdentificationSearchPresenterImpl : BasePresenter<IdentificationSearchView>, IdentificationSearchPresenter
{
    private val api: IdentificationSearchApi
    private val products = ArrayList<ProductModel>() // 搜索结果列表
    // Created in setupList over products, so changes to that list show only after
    // notifyDataSetChanged.
    lateinit var adapterPurchase: BaseRecyclrAdapter<ProductModel>
    var page: Int = 1 //页数
    // Stays true only while pages come back full; a short page stops scroll loading.
    var hasMore: Boolean = true//是否有更多

    private var lastVisiblePosition: Int = 0

    // Set from the start of a request until it completes or fails, so the scroll listener does not
    // start an overlapping load.
    private var loading = false

    var keyword: String = ""

    constructor(activity: Activity, retrofit: Retrofit) : super(retrofit, activity) {
        api = retrofit.create(IdentificationSearchApi::class.java)
    }

    fun refresh() {
        page = 1
        search(keyword)
    }

    fun setupList(list: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<ProductModel>(R.layout.item_seller_like, products, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: ProductModel, position: Int) {
                val pic: ImageView = holder.getView(R.id.image)
                ImageLoader.loadImageFromContext(activity!!, item.mainPicture, pic)
                holder.setText(R.id.title, item.productName)
                holder.setText(R.id.subTitle, item.productNumber)


                holder.setOnClickListener(R.id.click_container, View.OnClickListener {
                    // A missing or empty token opens login instead of the detail screen.
                    var token = BlackMarketApplication.getInstance().token
                    if (token.isNullOrEmpty()) {
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                    } else {
                        val intent = Intent(activity, IdentificationDetailActivity::class.java)
                        intent.putExtra(IdentificationDetailActivity.productIdKey, item.productId)
                        intent.putExtra(IdentificationDetailActivity.productNameKey, item.productName)
                        activity?.startActivity(intent)
                    }
                })
            }
        }
        list!!.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterPurchase
        // 监听滑动事件
        list.addOnScrollListener(scrollListener)
    }


    fun search(str: String) {
        keyword = str
        loading = true

        // The sort is fixed to normal, and the limit of 20 must match the hasMore check below.
        val observable = api.search(str, "normal", page.toString(), 20)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val list = t as CommonList<ProductModel>
                // A page of 20 keeps hasMore true; a page of 7 sets it false.
                hasMore = (list.list.size == 20)
                // This runs before _onCompleted increments page, so page 1 here means a fresh
                // search.
                if (page == 1) {
                    products.clear()
                }
                products.addAll(list.list)
                adapterPurchase.notifyDataSetChanged()
            }

            override fun _onError(message: String?) {
                loading = false
                view?.finishRefresh()
            }

            override fun _onCompleted() {
                loading = false
                // Page advances only on completion, so after an error the next load asks for the
                // same page again.
                page += 1
                view?.finishRefresh()
            }
        })
    }

    // 监听滑动事件
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            //最后一个可见的ITEM
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                //获取最后一个可见view的位置
                var lastItemPosition = layoutManager.findLastVisibleItemPosition()
                lastVisiblePosition = lastItemPosition
            }

            // 判断是否滑动到底了
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 3 >= adapterPurchase.itemCount && hasMore && !loading) {
                search(keyword)
            }
        }
    }
}
