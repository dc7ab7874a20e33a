/*
 * Drives the collections list. initAdapter must run before any load because it creates
 * adapterWait, which both load results and the scroll listener touch. loadCollections requests the
 * current page for a model id and puts the results into productList, which the adapter shares by
 * reference. It advances the page on completion, and the scroll listener repeats the call for
 * currentType near the end of the list. Each row shows price and spread, opens product details on
 * tap, and after a confirm dialog drops the item locally before asking the server to cancel it.
 */
package com.jalberia.blackmarket.collection

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.ProductModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import retrofit2.Retrofit

class CollectPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<CollectView>(retrofit, activity), CollectPresenter {
    private var lastVisibleItem: Int = 0
    lateinit var adapterWait: BaseRecyclrAdapter<ProductModel>


    // Loads the next page once scrolling stops near the end of the list
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val lm = recyclerView.layoutManager
            if (lm is LinearLayoutManager) {
                lastVisibleItem = lm.findLastVisibleItemPosition()
            }
            // A load starts only once scrolling stops, the last visible row is within three of the
            // end, more pages exist and nothing is in flight. For example, with 20 items, a last
            // visible index of 17 gives 17 + 3 = 20 >= 20, so the next page is requested.
            if (adapterWait != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 3 >= adapterWait.itemCount && hasMore && !isLoading) {
                loadCollections(currentType)
            }
        }
    }
    private val productList = ArrayList<ProductModel>()
    var page: Int = 1
    private var pageSize: Int = 20
    // A short page is the last one, so scrolling stops asking after it.
    private var hasMore = true
    // Set while a page request is in flight so scrolling does not request the same page again.
    private var isLoading = false
    var currentType: Int = 1
        private set
    private val api = retrofit.create(CollectItemApi::class.java)


    fun loadCollections(id: Int) {
        currentType = id
        isLoading = true
        addSubscription(api.getCollect(id, page, pageSize)
                .compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {
            override fun _onNext(result: Any?) {
                val commonList = result as CommonList<ProductModel>
                // The first page replaces the list, and later pages append to it.
                if (page == 1) {
                    productList.clear()
                }
                if(commonList.total==0){
                    view?.showEmpty()
                }else{
                    view?.remove()
                }
                // A full page means more may follow. For example, 20 items keep hasMore true,
                // while 7 items set it false and scrolling stops loading.
                hasMore = commonList.list.size == pageSize
                productList.addAll(commonList.list)
                adapterWait.notifyDataSetChanged()
            }

            // Only isLoading is cleared on error and page is left unchanged, so the next
            // qualifying scroll asks for the same page again.
            override fun _onError(message: String?) {
                isLoading = false
            }

            override fun _onCompleted() {
                // Page advances only after a successful completion, so a failed request never
                // skips a page.
                page++
                isLoading = false
            }
        })
    }


    inner class CollectAdapter(layoutId: Int, list: ArrayList<ProductModel>, context: Context?) : BaseRecyclrAdapter<ProductModel>(layoutId, list, context) {
        override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ProductModel, position: Int) {
            // A zero spread hides the arrow and difference. A positive spread shows the up icon in
            // red and a negative one shows the down icon in green. The text uses the absolute
            // value, so a spread of -150 shows the formatted 150 next to a green down arrow.
            holder.setVisible(R.id.iv_more, item.spread != 0)
            holder.setVisible(R.id.tv_price, item.spread != 0)
            holder.setImageResource(R.id.iv_more, if (item.spread > 0) R.mipmap.icon_up else R.mipmap.icon_down)
            holder.setTextColor(R.id.tv_price, Color.parseColor(if (item.spread > 0) "#F44049" else "#23b440"))
            holder.setText(R.id.tv_price, "￥${PriceFormatter.formatPriceOrDash(Math.abs(item.spread))}")
            ImageLoader.loadImageFromContext(activity!!, item.mainPicture, holder.getView(R.id.iv_content))
            val price = PriceFormatter.formatPriceOrDash(item.minPrice)
            holder.setText(R.id.tv_min_price, price)
            holder.setText(R.id.tv_product_name, item.productName)
            holder.setText(R.id.tv_product_type, item.specificationValue)
            holder.setOnClickListener(R.id.cl_content, ProductClickListener(item))
            holder.setOnClickListener(R.id.tv_cancel_collect, CancelClickListener(item))
        }

        /**
         * Opens the detail screen keyed by the item's productId, not its skuId.
         */
        private inner class ProductClickListener(private val model: ProductModel) : View.OnClickListener {

            override fun onClick(v: View?) {
                val intent = Intent(activity, ProductDetailActivity::class.java)
                intent.putExtra(ProductDetailActivity.idKey, model.productId)
                activity?.startActivity(intent)
            }
        }

        private inner class CancelClickListener(private val model: ProductModel) : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogUtils.showConfirmDialog(activity, "是否取消收藏？", CancelConfirmListener())
            }

            private inner class CancelConfirmListener : DialogInterface.OnClickListener {

                /**
                 * The row is removed and redrawn before the server call. A failed cancel only
                 * shows a toast and leaves the row removed.
                 */
                override fun onClick(dialog: DialogInterface?, which: Int) {
                    productList.remove(model)
                    adapterWait.notifyDataSetChanged()
                    cancelCollect(model.skuId)
                }
            }
        }
    }

    /**
     * Must be called before loadCollections. The adapter is given productList itself, so clear and
     * addAll followed by notifyDataSetChanged are what refresh the rows.
     */
    fun initAdapter(list: RecyclerView) {
        adapterWait = CollectAdapter(R.layout.item_collect, productList, activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterWait
        list.addOnScrollListener(scrollListener)
    }

     /**
      * Success needs no handling because the row is already gone; only failure gives feedback.
      */
     fun cancelCollect(id: Int) {
        addSubscription(api.cancle(id)
                .compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {
            override fun _onNext(result: Any?) {

            }

            override fun _onError(message: String?) {
                ToastUtils.show(activity!!, "取消失败")
            }

            override fun _onCompleted() {

            }

        })
    }

}
