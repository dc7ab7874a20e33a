/*
 * Shows products coming out in a chosen year and month, with a category segment tab, a scrolling
 * month tab, a product list and year back and forward buttons. Each control only changes the
 * presenter's year, month, modelId or page and asks it to reload. The presenter calls back through
 * ComingView to show or clear the empty layout and to change the category tab's background.
 */
package com.jalberia.blackmarket.view.activity.coming

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.flyco.tablayout.SegmentTabLayout
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.customView.CusCommonTabLayou.CustomCommonTab
import com.umeng.analytics.MobclickAgent

/**
 * 发售日历
 */
class ComingActivity : BaseMvpActivity<ComingView, ComingPresenterImpl>(), ComingView {

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    /**
     * Tabs and list must be bound before loadData, because a reply calls notifyDataSetChanged on
     * the adapter that setupList creates.
     */
    override fun initData(savedInstanceState: Bundle?) {
        val tab = findViewById<SegmentTabLayout>(R.id.stl_tab)
        val monthTab = findViewById<CustomCommonTab>(R.id.stl_month)
        presenter.bindTabs(tab, monthTab)

        val rv = findViewById<RecyclerView>(R.id.rv_list)
        presenter.setupList(rv)

        initBackButton()
        presenter.loadData()

       val brandButton = findViewById<ImageView>(R.id.imageView43)

        // Steps back one year. Page is reset to 1 so that the reply replaces the list instead of
        // appending to it.
        brandButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.year-=1
                findViewById<TextView>(R.id.tv_title_main).text = "${presenter.year}年"
                presenter.page =1
                presenter.loadData()
            }
        })

        // Same as the previous button, but one year forward; no limit is kept on the year.
        findViewById<ImageView>(R.id.imageView44).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                presenter.year+=1
                findViewById<TextView>(R.id.tv_title_main).text = "${presenter.year}年"
                presenter.page =1
                presenter.loadData()
            }
        })

        val tvTitle = findViewById<TextView>(R.id.tv_title_main)
        presenter.showYear(tvTitle)

        // Posted to the view's message queue so the scroll runs after the current setup pass. It
        // shifts 74 dp for each month before the current one, so month 3 scrolls 148 dp.
        findViewById<CustomCommonTab>(R.id.stl_month).post(object: Runnable{
            override fun run() {
                var v = findViewById<CustomCommonTab>(R.id.stl_month)
                v.scrollTo(dpToPx((74*(presenter.month-1)).toFloat()),0)
            }

        })
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 148 dp at density 2.0 gives
     * 296.5, which becomes 296. Throws NullPointerException if activity, its resources or its
     * display metrics are null.
     */
    protected fun dpToPx(dpValue: Float): Int {
        val scale = activity?.resources?.displayMetrics?.density ?: throw NullPointerException()
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun remove() {
        val parent =   findViewById<ConstraintLayout>(R.id.cl_content)
        removeSecondaryLayout(parent)
    }

    /**
     * Clears any secondary layout before adding the alternative one, then sets that layout's
     * message text.
     */
    override fun showEmpty() {
        val parent =   findViewById<ConstraintLayout>(R.id.cl_content)
        removeSecondaryLayout(parent)
        addAltLayout(findViewById<ConstraintLayout>(R.id.cl_content))
        rootView?.findViewById<TextView>(R.id.textView139)?.text="本月暂无该系列商品发售"

    }

    /**
     * Positions 0 to 3 match the four category tabs; any other position leaves the background
     * unchanged.
     */
    override fun setTabBackground(position: Int) {
        when(position){
            0->{
                findViewById<SegmentTabLayout>(R.id.stl_tab).setBackgroundResource(R.mipmap.shoesf)

            }
            1->{
                findViewById<SegmentTabLayout>(R.id.stl_tab).setBackgroundResource(R.mipmap.upsf)
            }
            2->{
                findViewById<SegmentTabLayout>(R.id.stl_tab).setBackgroundResource(R.mipmap.dowmsf)

            }
            3->{
                findViewById<SegmentTabLayout>(R.id.stl_tab).setBackgroundResource(R.mipmap.peijiansf)

            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_release
    }

    /**
     * onPageStart here and onPageEnd in onPause use the same page name, so each visit is recorded
     * as one matched pair.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("发售日历页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("发售日历页")
    }
}
