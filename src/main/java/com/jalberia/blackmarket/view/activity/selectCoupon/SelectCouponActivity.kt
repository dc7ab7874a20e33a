/*
 * Shows the coupons that can be used for one SKU and returns the one the user taps to the calling
 * screen. Callers pass the SKU, the already selected coupon id, a service type and an amount as
 * int extras under the companion's keys. initData sets up the back button and the screen, then
 * hands the RecyclerView to the presenter before asking it for the first page. The presenter calls
 * showEmptyView or showListView when results arrive, and on a tap it sets the result and finishes
 * the activity.
 */
package com.jalberia.blackmarket.view.activity.selectCoupon

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import kotlinx.android.synthetic.main.activity_select_coupon.*

class SelectCouponActivity : BaseMvpActivity<SelectCouponView, SelectCouponPresenterImpl>(), SelectCouponView {

    // Extras are read under these keys, and the chosen CouponModel comes back in the result Intent
    // under couponKey.
    companion object {
        private var selectIdKey = "selectId"
        private var skuIdKey = "skuId"
        private var moneyKey = "Money"
        private var serviceTypeKey = "ServiceType"
        private var couponKey = "coupon"
        fun getSelectIdKey(): String {
            return selectIdKey
        }

        fun getSkuIdKey(): String {
            return skuIdKey
        }

        fun getMoneyKey(): String {
            return moneyKey
        }

        fun getServiceTypeKey(): String {
            return serviceTypeKey
        }

        fun getCouponKey(): String {
            return couponKey
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    fun setTransparentStatusBar() {
        rv_list.setBackgroundColor(Color.parseColor("#f2f2f2"))
        tv_title_main.text = "使用优惠券"

        // setupList must run before loadCoupons, because the lateinit adapter it builds is used as
        // soon as the first page arrives.
        presenter.setupList(rv_list)

        // A value of 0 means the filter is not set
        presenter.loadCoupons(intent.getIntExtra(skuIdKey, 0), intent.getIntExtra(selectIdKey, 0),
                if (intent.getIntExtra(serviceTypeKey, 0) == 0) null else intent.getIntExtra(serviceTypeKey, 0),
                if (intent.getIntExtra(moneyKey, 0) == 0) null else intent.getIntExtra(moneyKey, 0))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_coupon
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()

        setTransparentStatusBar()
    }

    // Called only when the first page reports a total of zero. The alternate layout on cl_list
    // gets its text relabelled as the empty message.
    override fun showEmptyView() {
        removeSecondaryLayout(cl_list)
        addAltLayout(cl_list)

        rootView?.let {
            it.findViewById<TextView>(R.id.textView139)?.text = "无可用优惠券"
        }
    }

    override fun showListView() {
        removeSecondaryLayout(cl_list)
    }

}
