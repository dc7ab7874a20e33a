/*
 * Pages coupons for one SKU from the server into a RecyclerView and lets the user pick one.
 * setupList builds the adapter over the shared coupons list and attaches the scroll listener.
 * loadCoupons stores the filters, fetches a page of 20 and appends it. The listener calls
 * loadCoupons again with the stored filters when scrolling stops near the end. The page, hasMore
 * and loading fields stop scroll-triggered loads while a request is pending or after a short page.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class SelectCouponPresenterImpl(activity: Activity,
                                retrofit: Retrofit) : BasePresenter<SelectCouponView>(retrofit,activity), SelectCouponPresenter {
    private var firstVisiblePosition = 0
    /**
     * This backing list is shared with the adapter, and the shown code only appends pages to it,
     * so it grows across loads.
     */
    private val coupons = ArrayList<CouponModel>()
    private val api: SelectCouponApi

    /**
     * The 1-based page to request next, advanced only after a full page of 20, so a short page
     * leaves it unchanged.
     */
    var page = 1
    var hasMore = true
    /**
     * Compared with each item's id in convert to choose the chosen or unchosen icon.
     */
    var selectedCouponId = 0
        private set
    var skuId = 0
        private set
    private var serviceType: Int? = null
    private var money: Int? = null
    /**
     * Set when a request starts and cleared on next, error or completion; the scroll listener
     * starts no other load while it is true.
     */
    private var loading = false

    lateinit var couponAdapter: BaseRecyclrAdapter<CouponModel>

    init {
        this.api = retrofit.create(SelectCouponApi::class.java)
    }

    fun setupList(list: RecyclerView) {
        couponAdapter = object : BaseRecyclrAdapter<CouponModel>(R.layout.adapter_couposn, coupons, hostActivity) {
            override fun convert(holder: SparseArrayViewHolder, item: CouponModel, position: Int) {
                if (selectedCouponId == item.id) {
                    holder.setImageResource(R.id.iv_select, R.drawable.aliapay_choosen)
                } else {
                    holder.setImageResource(R.id.iv_select, R.drawable.aliapay_nochoose)
                }
                holder.setText(R.id.tv_name_coupon, item.couponName)
                holder.setText(R.id.tv_price, item.discount!!.toInt().toString())
                holder.setText(R.id.tv_rule_coupon, item.couponDesc)
                holder.setText(R.id.tv_expirydate, item.expiryDateDesc.toString());
                holder.setText(R.id.tv_scope_coupon, "使用范围：" + item.scope)
                // Tapping a row returns that CouponModel to the caller with RESULT_OK and closes
                // the screen; a null hostActivity makes both calls do nothing.
                holder.setOnClickListener(R.id.fl_container) {
                    val intent = Intent()
                    intent.putExtra(SelectCouponActivity.getCouponKey(), item)
                    hostActivity?.setResult(Activity.RESULT_OK, intent)
                    hostActivity?.finish()
                }
            }
        }

        list.layoutManager = LinearLayoutManager(hostActivity)
        list.adapter = couponAdapter
        list.addOnScrollListener(scrollListener)

    }

    // Loads the next page when scrolling stops near the end of the list
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager)
                firstVisiblePosition = layoutManager.findLastVisibleItemPosition()

            // Loads when scrolling stops within 3 items of the end: with 40 items, a first visible
            // position of 37 triggers. Later pages keep the serviceType and money filters.
            if (couponAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && firstVisiblePosition + 3 >= couponAdapter.itemCount && hasMore && !loading) {
                loadCoupons(skuId, selectedCouponId, serviceType, money)
            }
        }
    }

    /**
     * Stores skuId, selectedId and the filters so that scroll-triggered pages reuse them.
     */
    fun loadCoupons(skuId: Int, selectedId: Int, serviceType: Int?, money: Int?) {
        this.selectedCouponId = selectedId
        this.skuId = skuId
        this.serviceType = serviceType
        this.money = money
        loading = true

        // The composed stream is subscribed through addSubscription, and the subscriber receives
        // the result as Any and casts it back to CommonList<CouponModel>.
        addSubscription(api.listCoupons(skuId, serviceType, money, page, 20).compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(hostActivity) {
            override fun _onNext(t: Any?) {
                loading = false
                val list = t as CommonList<CouponModel>
                if (page == 1 && list.total == 0) view?.showEmptyView()
                else view?.showListView()

                // With 45 coupons the pages hold 20, 20 and 5; after the third, hasMore is false
                // and page stays 3, so scrolling loads nothing more.
                hasMore = list.list.size == 20
                if (list.list.size === 20) {
                    page++
                }
                coupons.addAll(list.list)
                // The whole list is redrawn so that appended rows and the selection icons refresh.
                couponAdapter.notifyDataSetChanged()
            }

            override fun _onError(message: String) {
                loading = false
            }

            override fun _onCompleted() {
                loading = false
            }
        })
    }
}
