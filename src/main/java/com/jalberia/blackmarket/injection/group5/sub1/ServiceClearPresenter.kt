/*
 * Loads clear-service products and shows them in a horizontal RecyclerView. The items list is
 * shared by the adapter and the network callback. setupList builds an adapter over it, and each
 * loadData response replaces its contents and notifies that adapter, so setupList must run first.
 * Each row shows an icon, a name and a price. A tap on a row opens login when there is no token,
 * or otherwise the detail screen with the product's id and name.
 */
package com.jalberia.blackmarket.injection.group5.sub1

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
import com.jalberia.blackmarket.entity.ServiceClearItemModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.serviceClearDetail.ServiceClearDetailActivity
import retrofit2.Retrofit

class ServiceClearPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<ServiceClearView>(retrofit, activity), ServiceClearPresenterContract {

    /**
     * This list is only cleared and refilled, never reassigned, so every adapter built over it
     * sees the current data.
     */
    private val items = ArrayList<ServiceClearItemModel>()
    private val api: ServiceClearApi = retrofit.create(ServiceClearApi::class.java)
    /**
     * Assigned only in setupList; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseRecyclrAdapter<ServiceClearItemModel>

    fun loadData() {
        // The stream passes through RxResultHelper.ResponseResult, then goes to addSubscription
        // with the subscriber below.
        addSubscription(api.fetchClearItems().compose(RxResultHelper.ResponseResult()),
                object : RxSubscriber<Any>(activity) {
                    override fun _onCompleted() {
                    }

                    // On error, items and the displayed list keep their previous contents.
                    override fun _onError(msg: String) {
                    }

                    override fun _onNext(entity: Any?) {
                        // This is an unchecked cast: the element type is not verified here.
                        // Clearing first makes repeated loads replace the list rather than append,
                        // so two loads of 3 items leave 3 rows, not 6.
                        val list = entity as ArrayList<ServiceClearItemModel>
                        items.clear()
                        items.addAll(list)
                        adapter.notifyDataSetChanged()
                    }
                })
    }

    fun setupList(list: RecyclerView) {
        adapter = object : BaseRecyclrAdapter<ServiceClearItemModel>(R.layout.item_service_clear_product, items, activity) {
            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: ServiceClearItemModel, position: Int) {
                // activity!! throws if the presenter's activity is null when a row binds.
                ImageLoader.loadImageFromContext(activity!!, item.serviceIcon, holder.getView<ImageView>(R.id.iv) as ImageView)
                holder.setText(R.id.tv_n, item.productName)
                // The price text is a yuan sign followed by the output of
                // PriceFormatter.formatPriceOrDash.
                holder.setText(R.id.tv_p, "￥" + PriceFormatter.formatPriceOrDash(item.price))
                holder.setOnClickListener(R.id.rl, View.OnClickListener {
                    val token = BlackMarketApplication.instance.token
                    // Same login gate as the fragment: a null or empty token opens login.
                    if (token.isNullOrEmpty()) {
                        val intent = Intent(activity, LoginActivity::class.java)
                        activity?.startActivity(intent)
                    } else {
                        val intent = Intent(activity, ServiceClearDetailActivity::class.java)
                        // The extra keys come from ServiceClearDetailActivity itself, so the
                        // sender and the receiving screen use the same names.
                        intent.putExtra(ServiceClearDetailActivity.getProductIdKey(), item.id)
                        intent.putExtra(ServiceClearDetailActivity.getProductTitleKey(), item.productName)
                        activity?.startActivity(intent)
                    }
                })
            }
        }
        // Items scroll horizontally in normal order, with reverseLayout set to false.
        val manager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = manager
        list.adapter = adapter
    }
}
