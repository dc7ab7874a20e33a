/*
 * Loads products from SelectCouponApi.listProducts into a two-column grid, twenty per request. It
 * loads the next page when scrolling stops near the end of the list. products backs the adapter,
 * while page, hasMore and loading track paging and change only in loadData and its callbacks.
 * modelId and type are kept from the last loadData call, so refresh and the scroll listener can
 * repeat the same query. setupList must run before the first response arrives.
 */
package com.jalberia.blackmarket.view.activity.more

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
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponApi
import retrofit2.Retrofit

class MorePresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<MoreView>(retrofit, activity), MorePresenterContract {
    /**
     * This is the adapter's data, and only a page-1 response clears it.
     */
    private val products = ArrayList<ProductModel>()
    /**
     * Next page to request, counting from 1. It advances only after a full page of 20 arrives.
     */
    private var page = 1
    private var type = ""
    private var modelId = 0
    private var hasMore = true
    lateinit var adapterPurchase: BaseRecyclrAdapter<ProductModel>

    private val api = retrofit.create(SelectCouponApi::class.java)

    private var scrollOffset = 0

    /**
     * Set while a request is in flight, so the scroll listener does not start a second one. Both
     * success and error clear it.
     */
    private var loading = false

    private var scrollListener: RecyclerView.OnScrollListener

    fun canLoadMore() = hasMore

    fun getModelId() = modelId

    fun getPage() = page

    fun getType() = type

    fun refresh() {
        page = 1
        loadData(modelId, type)
    }

    init {
        // loads the next page once scrolling stops near the end of the list
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    // setupList installs a two-column GridLayoutManager, and this branch reads the
                    // last visible position from it.
                    scrollOffset = layoutManager.findLastVisibleItemPosition()
                }

                if (adapterPurchase != null) {
                    // With 20 items loaded and last visible position 17, 17 + 3 = 20 >= 20, so a
                    // load starts. At position 16, 19 < 20, so nothing happens.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrollOffset + 3 >= adapterPurchase.itemCount) {
                        if (canLoadMore() && !loading) {
                            loadData(getModelId(), getType())
                        }
                    }
                }
            }
        }
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setupList(list: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<ProductModel>(R.layout.item_product, products, activity) {
            // Each cell shows image, name and formatted price. Tapping the image opens
            // ProductDetailActivity with the product id.
            override fun convert(holder: SparseArrayViewHolder, item: ProductModel, position: Int) {
                ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView<ImageView>(R.id.iv_product))
                holder.setText(R.id.tv_product_name, item.productName)
                holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                holder.setOnClickListener(R.id.iv_product, View.OnClickListener {
                    val intent = Intent(activity, ProductDetailActivity::class.java)
                    intent.putExtra(ProductDetailActivity.idKey, item.productId)
                    activity?.startActivity(intent)
                })
            }
        }
        list.layoutManager = GridLayoutManager(activity, 2)
        list.adapter = adapterPurchase
        list.addOnScrollListener(scrollListener)
    }

    fun loadData(modelId: Int, type: String) {
        // Storing the arguments lets refresh and the scroll listener repeat this query for later
        // pages.
        this.modelId = modelId
        this.type = type
        loading = true
        // The page size of 20 here must match the two checks against 20 in _onNext, which decide
        // hasMore and paging.
        addSubscription(
                api.listProducts(
                        modelId,
                        type,
                        page,
                        20).compose(RxResultHelper.ResponseResult()),
                object : RxSubscriber<Any>(activity) {
                    override fun _onNext(t: Any?) {
                        loading = false
                        val data = t as CommonList<ProductModel>
                        if (page == 1) {
                            // Page 1 replaces the list, so a refresh does not append to the old
                            // results.
                            products.clear()
                        }
                        // The empty view only appears when page 1 reports total 0; the refresh
                        // ends either way.
                        if (page == 1 && data.total == 0) {
                            products.clear()
                            view?.finishRefresh()
                            view?.showEmpty()
                        } else {
                            view?.finishRefresh()
                        }
                        // A full page means more may follow. 20 items give hasMore true and
                        // request page 2 next. 13 items give hasMore false and leave page as it
                        // is, so no further scroll load starts.
                        hasMore = data.list.size == 20
                        if (data.list.size == 20) {
                            page++
                        }
                        products.addAll(data.list)
                        adapterPurchase.notifyDataSetChanged()
                    }

                    override fun _onError(msg: String?) {
                        // On error, page and hasMore stay unchanged, so the next scroll or pull
                        // asks for the same page again.
                        loading = false
                        view?.finishRefresh()
                    }

                    override fun _onCompleted() {

                    }
                }
        )
    }
}
