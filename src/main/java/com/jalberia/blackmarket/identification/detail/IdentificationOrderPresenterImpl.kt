/*
 * Loads an order's detail from the server and fills the image grid for the fragment. The Retrofit
 * api is created once at construction. loadOrderDetail subscribes through addSubscription and
 * passes the parsed model to the attached view's showOrderDetail. showImages builds an adapter
 * plus a list of all image urls, which each grid cell's click hands to a preview dialog.
 */
package com.jalberia.blackmarket.identification.detail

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

// 鉴定订单详情
class IdentificationOrderPresenterImpl(activity: Activity, retrofit: Retrofit)
    : BasePresenter<IdentificationOrderView>(retrofit, activity), IdentificationOrderPresenter {

    private val api = retrofit.create(IdentificationOrderApi::class.java)

    /**
     * Reassigned on each showImages call; since it is lateinit, reading it before the first call
     * throws.
     */
    lateinit var adapter: BaseRecyclrAdapter<OrderImageOrder>

    /**
     * Shared with every cell's click handler; it is cleared and refilled on each showImages call,
     * so its order matches the grid positions.
     */
    val imageUrls = ArrayList<String>()

    fun showImages(view: RecyclerView, brands: ArrayList<OrderImageOrder>) {
        imageUrls.clear()
        for (orderImageOrder in brands) {
            imageUrls.add(orderImageOrder.imageUrl)
        }
        // Each cell hides the button and name, shows the image with typeName as its info text, and
        // opens a preview of all urls starting at its own position.
        adapter = object : BaseRecyclrAdapter<OrderImageOrder>(R.layout.item_image_product, brands, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: OrderImageOrder, position: Int) {
                holder.setVisible(R.id.iv_button, false)
                holder.setVisible(R.id.tv_image_name, false)
                holder.setVisible(R.id.iv_image, true)
                holder.setVisible(R.id.ln_image_info, true)
                holder.setVisible(R.id.tv_image_name_after, true)
                holder.setVisible(R.id.tv_image_info, true)
                ImageLoader.loadImageFromContext(activity!!, item.imageUrl,
                        holder.getView(R.id.iv_image) as ImageView)
                holder.setText(R.id.tv_image_name, "")
                holder.setText(R.id.tv_image_info, item.typeName)
                holder.setOnClickListener(R.id.rc_product_detail, View.OnClickListener {
                    val imagePreviewDialog = ImagePreviewDialog.newInstance(imageUrls, position)
                    imagePreviewDialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                })
            }
        }
        // With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
        // alone; GridLayoutManager lays it out in two columns.
        view.isNestedScrollingEnabled = false
        var gridLayoutManager: GridLayoutManager = GridLayoutManager(activity,2)
        view.layoutManager = gridLayoutManager
        view.adapter = adapter
    }

    fun loadOrderDetail(id: Int) {

        // 加载数据
        val observable = api.getOrderDetail(id).compose(RxResultHelper.ResponseResult())
        // addSubscription is inherited from BasePresenter; RxResultHelper.ResponseResult is
        // applied to the Response stream, and _onNext receives its output, cast here to the model.
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                val response = t as IdentificationOrderModel
                // With no view attached, the safe call drops the result.
                view?.showOrderDetail(response)
            }

            override fun _onError(message: String?) {

            }

            override fun _onCompleted() {

            }

        })
    }
}
