/*
 * Loads paged identification records into a RecyclerView. setupList must run first: it builds the
 * adapter over the shared items list and adds a scroll listener that requests the next page near
 * the end. Each fetchData call sends the current pageNumber, and only the latest request's
 * callbacks act: onNext replaces or appends items and sets hasMore, onCompleted advances
 * pageNumber, and completion or error tell the view to finish refreshing.
 */
package com.jalberia.blackmarket.view.activity.myIdentification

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
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import retrofit2.Retrofit

class MyIdentificationPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<MyIdentificationView>(retrofit, activity), MyIdentificationPresenter {

    lateinit var adapterPurchase: BaseRecyclrAdapter<IdentificationDetailModel>

    private val api: IdentificationApi = retrofit.create(IdentificationApi::class.java)

    //当前查询的服务类型
    var serviceType = 0
        private set

    //已加载的鉴定记录
    private val items = ArrayList<IdentificationDetailModel>()
    //下一页页码
    var pageNumber = 1
    //是否有更多页
    var hasMore = true
    //最近一次请求的序号，只处理最新请求的结果
    private var requestId = 0

    /**
     * Updated from the layout manager on every scroll state change and compared against itemCount
     * to decide when to load more.
     */
    private var lastVisiblePosition = 0
    private val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }

            //松手并且已接近列表末尾
            if (adapterPurchase != null &&
                    newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisiblePosition + 3 >= adapterPurchase.itemCount &&
                    hasMore) {
                // Example: with 40 items, stopping at last visible position 37 gives 37 + 3 >= 40,
                // so the next page loads for the same service type.
                fetchData(serviceType)
            }
        }

    }


    //外部调用时刷新
    fun refresh() {
        // Resetting to 1 makes the next onNext clear items before adding, so old rows stay on
        // screen until that response arrives.
        pageNumber = 1
        fetchData(serviceType)
    }

    fun setupList(view: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<IdentificationDetailModel>(R.layout.item_identification_new, items, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: IdentificationDetailModel, position: Int) {

                ImageLoader.loadTransformedImage(activity!!, item.mainPicture, holder.getView(R.id.iv_main_pic) as ImageView)
                //brandLogo
                ImageLoader.loadTransformedImage(activity!!, item.brandLogo, holder.getView(R.id.iv_direction) as ImageView)
                holder.setText(R.id.tv_title, item.productName)
                holder.setText(R.id.tv_product_no, item.productNumber)

                // With status 2, identificationStatus 4 shows "需补图" and any other value shows
                // "鉴定中"; every other status falls to "待支付", which is visible only for status 1
                // under the rule below.
                holder.setText(R.id.tv_tag, if (item.identificationStatus == 4 && item.status == 2) {
                    "需补图"
                } else if (item.identificationStatus != 4 && item.status == 2) {
                    "鉴定中"
                } else {
                    "待支付"
                })
                holder.setVisible(R.id.tv_tag, item.status == 2 || item.status == 1)
                // For status 3, results 1 and 2 show iv_identification, while 3 and 4 show
                // iv_false_1, whose text is "无法鉴定" for 4 and "鉴定为假" for 3.
                holder.setVisible(R.id.iv_identification, item.status == 3 && (item.identificationResult == 1 || item.identificationResult == 2))
                holder.setVisible(R.id.iv_false_1, item.status == 3 && (item.identificationResult == 3 || item.identificationResult == 4))
                holder.setText(R.id.iv_false_1, if (item.status == 3 && item.identificationResult == 4) {
                    "无法鉴定"
                } else {
                    "鉴定为假"
                })


                // 点击按钮打开页面
                holder.setOnClickListener(R.id.cv_root, object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(activity, ServiceControllerActivity::class.java)
                        intent.putExtra(ServiceControllerActivity.productId, item.id)
                        activity?.startActivity(intent)
                    }
                })
            }

        }

        view.layoutManager = LinearLayoutManager(activity)
        view.adapter = adapterPurchase
        view.addOnScrollListener(scrollListener)
    }


    fun fetchData(serviceType: Int) {
        this.serviceType = serviceType
        // Each call takes a new id, so callbacks from a superseded request, such as a load-more
        // still in flight when refresh starts, return without touching state.
        val id = ++requestId
        val observable = api.fetchServiceList(serviceType, pageNumber, 20)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                if (id != requestId) return
                // Runs after onNext, which keeps pageNumber at 1 while the first page's items are
                // cleared and replaced.
                pageNumber += 1
                view?.finishRefreshing()
            }

            override fun _onError(message: String?) {
                if (id != requestId) return
                view?.finishRefreshing()
            }

            override fun _onNext(t: Any?) {
                if (id != requestId) return
                (t as CommonList<IdentificationDetailModel>).let {
                    // A full page of 20 means more may follow; a page of 13 sets hasMore false and
                    // stops scroll loading until a later response sets it again.
                    hasMore = (it.list.size == 20)
                    if (pageNumber == 1) items.clear()
                    items.addAll(it.list)
                    adapterPurchase.notifyDataSetChanged()
                }
            }
        })
    }
}
