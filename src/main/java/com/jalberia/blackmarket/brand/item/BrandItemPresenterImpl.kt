/*
 * Holds the query state and paging for the brand product list and feeds results to the adapter and
 * the view. queryParams is shared with the fragment, which edits it and then calls refresh.
 * loadProducts posts the map and appends each page to products, the list the adapter shows. Later
 * pages load when scrolling stops near the end and the last page came back full. Each request
 * takes a new requestId, and callbacks from older requests are dropped, so a refresh issued during
 * a load wins.
 */
package com.jalberia.blackmarket.brand.item

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.ProductOption
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import retrofit2.Retrofit

class BrandItemPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<BrandItemView>(retrofit, activity), BrandItemPresenter {

    private val api: BrandItemApi = retrofit.create(BrandItemApi::class.java)

    private var lastVisiblePosition: Int = 0

    private val products: ArrayList<ProductModel> = ArrayList()

    lateinit var adapter: BaseRecyclrAdapter<ProductModel>

    /**
     * Shared with the fragment and its filter dialog and sent whole as the POST body, so any key
     * left here stays in every later search.
     */
    val queryParams = hashMapOf<String, String>()

    /**
     * page is the next page to request and rises only when a request completes. hasMore turns
     * false once a page returns fewer than 20 items.
     */
    var page = 1
    var hasMore = true

    private var loading = false

    /**
     * Sequence number of the newest loadProducts call, compared in its callbacks to skip stale
     * responses.
     */
    private var requestId = 0

    /**
     * Must run before the first response arrives, because _onNext calls notifyDataSetChanged on
     * the lateinit adapter. Tapping a product image opens its detail screen by productId.
     */
    fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<ProductModel>(R.layout.item_search, products, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.iv_header) as ImageView)
                holder.setText(R.id.tv_name, item.productName)
                holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())

                holder.setOnClickListener(R.id.iv_header, View.OnClickListener {
                    val intent = Intent(activity, ProductDetailActivity::class.java)
                    intent.putExtra(ProductDetailActivity.idKey, item.productId)
                    activity?.startActivity(intent)
                })
            }
        }

        recyclerView.layoutManager = GridLayoutManager(activity, 2)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            when (layoutManager) {
                is GridLayoutManager -> {
                    lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
                }
            }
            // Loads more when scrolling stops within three items of the end. With 20 items, a last
            // visible index of 17 gives 20 >= 20, which requests page 2 if hasMore is true and no
            // load is running.
            if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisiblePosition + 3 >= adapter.itemCount) {
                if (hasMore && !loading) {
                    queryParams.put("page", (page).toString())
                    loadProducts()
                }
            }
        }
    }

    /**
     * Errors are ignored and showFilterOptions is not called, so the fragment's options stay
     * empty.
     */
    fun loadOptions(modelid: String) {
        val observable = api.fetchFilters(modelid).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val res = t as ArrayList<ProductOption>
                view?.showFilterOptions(res)
            }

            override fun _onError(msg: String?) {
            }

            override fun _onCompleted() {
            }

        })
    }

    /**
     * Resets paging to page 1 with 20 items per page, without clearing other keys such as dialog
     * filters.
     */
    fun applyFilters(brandId: String, type: String, sortPrice: String) {
        queryParams.put("sort", sortPrice)
        queryParams.put("brandId", brandId)
        queryParams.put("type", type)
        queryParams.put("page", "1")
        queryParams.put("limit", "20")
    }

    fun refresh() {
        page = 1
        queryParams.put("page", page.toString())
        loadProducts()
    }

    fun loadProducts() {
        // Bumping requestId before subscribing marks every earlier request as stale.
        val id = ++requestId
        loading = true
        val observable = api.searchProducts(queryParams).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                if (id != requestId) return
                val res = t as CommonList<ProductModel>
                // Page 1 replaces the list, and a first page with total 0 shows the empty state.
                if (page == 1) {
                    products.clear()
                    if (res.total == 0) {
                        view?.showEmptyState(true)
                    } else {
                        view?.showEmptyState(false)
                    }
                } else {
                    view?.showEmptyState(false)
                }

                // Exactly 20 items is taken to mean more may follow; 20 matches the limit set in
                // applyFilters.
                hasMore = (res.list.size == 20)

                products.addAll(res.list)
                adapter.notifyDataSetChanged()
            }

            override fun _onCompleted() {
                if (id != requestId) return
                loading = false
                // Incremented here rather than in _onNext, so a failed page is requested again on
                // the next scroll.
                page++
                view?.finishRefresh()
            }

            override fun _onError(msg: String?) {
                // A stale error leaves loading as it is, because the newer request still owns it.
                if (id != requestId) return
                loading = false
                view?.finishRefresh()
            }
        })
    }

}
