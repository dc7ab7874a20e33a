/*
 * Loads a topic and pages of its products, and binds them to a two-column grid. The products list
 * is shared with the adapter built in setupRecyclerView. loadTopic inserts a picture-only
 * placeholder at index 0, which the adapter draws as a banner, and each loadProducts reply appends
 * one page. The options map is reused across requests, so the topic id stored by loadTopic goes
 * out with every later product request. Together, page, hasMore and loading decide when the scroll
 * listener asks for the next page.
 */
package com.jalberia.blackmarket.view.activity.specialTopic

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseTopRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.entity.SpecialTopic
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity

import java.util.ArrayList
import java.util.HashMap

import retrofit2.Retrofit

class SpecialTopicPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<SpecialTopicView>(retrofit, activity), SpecialTopicPresenter {
    /**
     * The scroll listener sets this to the grid's last visible position, not the first.
     */
    private var firstVisibleItem: Int = 0

    private val products = ArrayList<ProductModel>()

    private val api: SpecialTopicApi = retrofit.create(SpecialTopicApi::class.java)

    /**
     * Request body shared by both loads. Its keys persist between calls, so page is overwritten
     * each time and topic stays once set.
     */
    private val options = HashMap<String, String>()
    /**
     * Next page number to request, starting at 1. It goes up only after a successful reply.
     */
    private var page: Int = 1
    /**
     * Only a full page of 20 means more may follow.
     */
    private var hasMore = true
    /**
     * True while a product request is in flight.
     */
    private var loading = false

    lateinit var adapter: BaseTopRecyclrAdapter<ProductModel>

    /**
     * Sends the current page with a limit of 20. loading is raised before the request so scroll
     * events don't start a second one, and any of next, error or completion lowers it. After an
     * error page is unchanged, so the next qualifying scroll asks for the same page again.
     */
    fun loadProducts() {
        options.put("page", page.toString())
        options.put("limit", 20.toString())
        loading = true

        val loadProducts = api.getProducts(options).compose(RxResultHelper.ResponseResult())
        addSubscription(loadProducts, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val list = t as CommonList<ProductModel>
                // For example, after the first reply page becomes 2. A reply of 20 items keeps
                // hasMore true, while 13 items ends paging.
                page++
                hasMore = list.list.size == 20
                products.addAll(list.list)
                adapter.notifyDataSetChanged()
                loading = false
            }

            override fun _onError(message: String?) {
                loading = false
            }

            override fun _onCompleted() {
                loading = false
            }
        })

    }

    /**
     * Lets a caller reset the page counter; the next loadProducts sends whatever value is set.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage() = page


    /**
     * Stores the topic id in options before requesting, so product requests sent after this call
     * carry it. On success the view gets the topic, and a placeholder holding only bigPicture goes
     * into the grid. Errors are ignored, leaving the title blank and no banner.
     */
    fun loadTopic(id: String) {
        options.put("topic", id)
        val loadCarousel = api.getTopic(id).compose(RxResultHelper.ResponseResult())
        addSubscription(loadCarousel, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val topic = t as SpecialTopic
                view?.showSpecialTopic(topic)
                //专题中的假数据
                val specialData = ProductModel()
                specialData.mainPicture = topic.bigPicture
                // The placeholder goes at index 0 however many product pages have already arrived,
                // because convert treats position 0 as the banner.
                products.add(0, specialData)
                adapter.notifyDataSetChanged()
            }

            override fun _onError(message: String?) {
            }

            override fun _onCompleted() {
            }
        })

    }

    fun setupRecyclerView(recyclerView: RecyclerView) {

        // The adapter wraps the same products list that the load callbacks change, so
        // notifyDataSetChanged after each change refreshes the grid.
        adapter = object : BaseTopRecyclrAdapter<ProductModel>(R.layout.item_products, products, activity) {
            override fun convert(holder: BaseTopRecyclrAdapter.SparseArrayViewHolder, item: ProductModel, position: Int) {
                // Position 0 fills only iv_top. Every other position fills iv_product, the title
                // and the formatted price, and tapping the image opens ProductDetailActivity with
                // that product's id.
                if (0 == position) {
                    ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView<ImageView>(R.id.iv_top))
                } else {
                    ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView<ImageView>(R.id.iv_product))

                    holder.setText(R.id.tv_title, item.productName)
                    holder.setText(R.id.tv_price, PriceFormatter.formatPriceOrDash(item.productPrice).toString())
                    holder.setOnClickListener(R.id.iv_product, object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(activity, ProductDetailActivity::class.java)
                            intent.putExtra(ProductDetailActivity.idKey, item.productId)
                            activity?.startActivity(intent)
                        }
                    })
                }
            }
        }
        // Two columns per row.
        recyclerView.setLayoutManager(GridLayoutManager(activity, 2))
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(scrollListener)


    }

    /**
     * Property initialisers run at construction, so this listener exists before setupRecyclerView
     * attaches it.
     */
    private var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            var manager: RecyclerView.LayoutManager? = null

            // Only a GridLayoutManager updates the stored position. Otherwise the previous value
            // is kept.
            if (recyclerView.layoutManager is GridLayoutManager) {
                manager = recyclerView.layoutManager as GridLayoutManager
                this@SpecialTopicPresenterImpl.firstVisibleItem = manager.findLastVisibleItemPosition()
            }

            // 0 is the idle scroll state. For example, with 21 items and firstVisibleItem 17, 17 +
            // 4 >= 21 loads the next page while more may follow.
            if (0 == newState && firstVisibleItem + 4 >= adapter.itemCount && hasMore && !loading) {
                loadProducts()
            }
        }
    }


}
