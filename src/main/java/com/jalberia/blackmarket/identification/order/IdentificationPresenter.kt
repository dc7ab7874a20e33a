/*
 * Loads an identification order's detail over Retrofit and shows its images in a two-column grid.
 * loadDetail fetches the order, refreshes the shared imageUrls list and passes the model to the
 * view. setupAdapter binds each image row, and tapping a row opens a preview dialog over
 * imageUrls. setupAdapter must run before adapterPurchase is read.
 */
package com.jalberia.blackmarket.identification.order

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.IdentificationOrderModel
import com.jalberia.blackmarket.entity.IdentificationOrderModel.OrderImageOrder
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.injection.generated.second.ImagePreviewDialog
import com.jalberia.blackmarket.util.ImageLoader
import retrofit2.Retrofit

class IdentificationPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<IdentificationOrderView>(retrofit, activity), IdentificationOrderPresenterContract {

    private var api = retrofit.create(IdentificationOrderApi::class.java)

    /**
     * Assigned only in setupAdapter, so reading it before that call throws.
     */
    lateinit var adapterPurchase: BaseRecyclrAdapter<OrderImageOrder>
    /**
     * Holds the URLs of the most recently loaded order. Row clicks read it when the click happens,
     * not when the row is bound, so a later loadDetail changes what the preview shows.
     */
    val imageUrls = ArrayList<String>()

    fun setupAdapter(list: RecyclerView, brands: ArrayList<IdentificationOrderModel.OrderImageOrder>) {

        // Each row hides iv_preview and iv_bg and shows the photo, name and type views, so
        // recycled rows are always reset to the same layout.
        adapterPurchase = object : BaseRecyclrAdapter<OrderImageOrder>(R.layout.item_identification_detail, brands, activity) {
            override fun convert(holder: SparseArrayViewHolder, data: OrderImageOrder, position: Int) {
                holder.setVisible(R.id.iv_preview, false)
                holder.setVisible(R.id.iv_bg, false)
                holder.setVisible(R.id.iv_photo, true)
                holder.setVisible(R.id.zsmc, true)
                holder.setVisible(R.id.tv_name, true)
                holder.setVisible(R.id.zstype, true)
                // activity!! throws if the presenter has no activity when a row is bound.
                ImageLoader.loadImageFromContext(activity!!, data.imageUrl, holder.getView(R.id.iv_photo) as ImageView)

                holder.setText(R.id.iv_bg, "")
                holder.setText(R.id.zstype, data.typeName)
                holder.setOnClickListener(R.id.layout_photo, View.OnClickListener {
                    // position is the starting index into imageUrls. For example, tapping the
                    // third row opens the preview at imageUrls[2], so the adapter list should
                    // follow the order of the loaded image list.
                    val dialog = ImagePreviewDialog.newInstance(imageUrls, position)
                    // The cast throws unless the host activity is an AppCompatActivity.
                    dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                })

            }
        }

        // Lets the grid scroll together with its parent instead of on its own.
        list.isNestedScrollingEnabled = false
        val layoutManager = GridLayoutManager(activity, 2)
        list.layoutManager = layoutManager
        list.adapter = adapterPurchase
    }

    fun loadDetail(id: Int) {

        addSubscription(api.getOrderDetail(id).compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {
            override fun _onNext(data: Any?) {
                // The unchecked cast throws if ResponseResult yields any other type.
                val model = data as IdentificationOrderModel

                // Clearing first keeps repeated loads from adding duplicate URLs.
                imageUrls.clear()
                model.imageList.forEach { imageUrls.add(it.imageUrl) }

                // If no view is attached, the result is still stored in imageUrls but nothing is
                // shown.
                view?.showOrderDetail(model)
            }

            override fun _onCompleted() {
            }

            // Errors produce no update to the view here.
            override fun _onError(msg: String?) {

            }
        })
    }
}
