/*
 * Loads coupons 20 at a time into a RecyclerView and asks for the next page when scrolling stops
 * near the end. One ArrayList backs the adapter: each response is appended to it and then
 * notifyDataSetChanged is called. page, hasMore and loading are shared between the scroll listener
 * and loadCoupons, and together they decide whether another request may start. initList must run
 * before any response or scroll event, since adapterPurchase is lateinit.
 */
package com.jalberia.blackmarket.view.activity.coupon

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponApi
import retrofit2.Retrofit
import rx.Observable

class CouponPresenter(activity: Activity, retrofit: Retrofit)
    : BasePresenter<CouponView>(retrofit, activity), CouponPresenterIface {

    lateinit var adapterPurchase: BaseRecyclrAdapter<CouponModel>
    private val coupons = ArrayList<CouponModel>()
    /**
     * Holds the last visible position from the most recent scroll-state change, not the first.
     */
    private var firstVisibleItem: Int = 0
    var page = 1
    var hasMore = true
    private var loading = false
    private val selectCouponApi: SelectCouponApi = retrofit.create(SelectCouponApi::class.java)
    val selectedCouponId: Int = 0
    /**
     * Example: with 20 items loaded and position 17 last visible, 17 + 3 >= 20, so the next page
     * loads once scrolling goes idle.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                firstVisibleItem = layoutManager.findLastVisibleItemPosition()
            }

            // Load the next page once scrolling stops close to the end of the list
            if (adapterPurchase != null && newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem + 3 >= adapterPurchase!!.itemCount && hasMore) {
                loadCoupons()
            }
        }
    }

    fun loadCoupons() {
        // Stops overlapping requests. Scroll events can fire again while a page is still loading,
        // which would fetch the same page twice.
        if (loading) return
        loading = true
        val observable: Observable<CommonList<CouponModel>>
        // Asks for a page of 20 using the current page number. RxResultHelper turns the wrapped
        // response into a CommonList.
        observable = selectCouponApi.listCoupons(0, null, null, page, 20).compose(RxResultHelper.ResponseResult<CommonList<CouponModel>>())
        addSubscription(observable, object : RxSubscriber<CommonList<CouponModel>>(activity) {
            override fun _onNext(couponList: CommonList<CouponModel>) {
                loading = false
                // The empty state is shown only when the first page reports zero total. A later
                // page with no items keeps the list visible.
                if (page == 1 && couponList.total == 0) {
                    view?.showEmptyState()
                } else {
                    view?.showList()
                }
                // A full page of 20 means more may exist. A short page clears hasMore and leaves
                // page as it is, so scrolling stops asking for more.
                hasMore = couponList.list.size == 20
                if (couponList.list.size == 20) {
                    page++
                }
                coupons.addAll(couponList.list)
                adapterPurchase.notifyDataSetChanged()
            }

            override fun _onError(msg: String) {
                // The loading flag is reset here but page is not advanced, so the next scroll near
                // the end asks for the same page again.
                loading = false
                view?.showList()
            }

            override fun _onCompleted() {

            }
        })
    }

    fun initList(list: RecyclerView) {
        // The adapter gets the coupons list itself, so the addAll in loadCoupons shows up after
        // notifyDataSetChanged.
        adapterPurchase = object : BaseRecyclrAdapter<CouponModel>(R.layout.item_selectcoupon, coupons, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: CouponModel, position: Int) {
                if (selectedCouponId == item.couponId) {
                    holder.setImageResource(R.id.iv_background, R.mipmap.icon_selectcoupon_selected)
                } else {
                    holder.setImageResource(R.id.iv_background, R.mipmap.icon_selectcoupon_not_selected)
                }
                holder.setVisible(R.id.iv_background, false)
                holder.setText(R.id.textView51, item.couponName)
                holder.setText(R.id.tv_money, "${item.discount!!.toInt()}")
                holder.setText(R.id.tv_type, item.couponDesc)
                holder.setText(R.id.textView138, "${item.expiryDateDesc}")
                holder.setText(R.id.tv_scope, "使用范围：" + item.scope)
            }
        }
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapterPurchase
        list.addOnScrollListener(scrollListener)
    }
}
