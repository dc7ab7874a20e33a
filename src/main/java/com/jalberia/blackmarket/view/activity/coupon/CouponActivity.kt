/*
 * Coupon list screen: it sets the title, wires the presenter's RecyclerView adapter and starts the
 * first page load, then switches between the list and an empty-state layout when the presenter
 * asks. The presenter must get the RecyclerView through initList before loadCoupons runs, because
 * its adapter is only created there. Page start and end events go to Umeng analytics as resume and
 * pause happen.
 */
package com.jalberia.blackmarket.view.activity.coupon

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.umeng.analytics.MobclickAgent

class CouponActivity : BaseMvpActivity<CouponView, CouponPresenter>(), CouponView {
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        setTransparentStatusBar()
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_selectcoupon
    }

    /**
     * Runs once from initData. It adds the default layout over cl_list, hands the RecyclerView to
     * the presenter, and only then requests page one.
     */
    fun setTransparentStatusBar() {
        val title = findViewById(R.id.tv_title_main) as TextView
        title.text = "优惠券"

        val cl_list = findViewById(R.id.cl_list) as ConstraintLayout
        addDefaultLayout(cl_list)

        val rv_list = findViewById(R.id.rv_list) as RecyclerView

        val presenter = this.presenter
        presenter.initList(rv_list)
        presenter.loadCoupons()
    }

    override fun showEmptyState() {
        // The secondary layout is removed first, so that repeated empty results do not stack alt
        // layouts.
        removeSecondaryLayout(findViewById(R.id.cl_list) as ConstraintLayout)
        addAltLayout(findViewById(R.id.cl_list) as ConstraintLayout)
        // rootView comes from the base class and may be null, so the placeholder text is only set
        // when it exists.
        val altLayout = this.rootView
        if (altLayout != null) {
            val textView = altLayout.findViewById(R.id.textView139) as TextView?
            textView?.text = "无可用优惠券"
        }
    }

    override fun showList() {
        removeSecondaryLayout(findViewById(R.id.cl_list) as ConstraintLayout)
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd here and onPageStart in onResume share the same page name, so each visit is
        // recorded as one paired page view.
        MobclickAgent.onPageEnd("优惠券列表页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("优惠券列表页")
    }
}
