/*
 * Drives the analysis screen's four ranking pages and keeps a segment tab bar and a ViewPager in
 * step in both directions. Tapping a tab scrolls the pager, and swiping the pager selects the tab.
 * Both paths ask the view to recolour the tab bar for the new position. The adapter is built in
 * the constructor, so bindTabAndPager only has to attach it.
 */
package com.jalberia.blackmarket.view.activity.anaysis

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.adapter.AnalysisPagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.injection.presenter.holder.RankingFragment
import retrofit2.Retrofit

class AnalysisPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<AnalysisView>(retrofit, activity), AnalysisPresenter {

    // page types, in the same order as tabTitles
    private val tabIds = arrayListOf(RankingFragment.TYPE_SHOES, RankingFragment.TYPE_TOPS, RankingFragment.TYPE_BOTTOMS, RankingFragment.TYPE_ACCESSORIES)

    private val tabTitles = arrayOf(
            "鞋",
            "上装",
            "下装",
            "配件")

    private lateinit var pagerAdapter: AnalysisPagerAdapter

    init {
        // The cast requires the host to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        val fm = (activity as AppCompatActivity).supportFragmentManager
        pagerAdapter = AnalysisPagerAdapter(fm, tabIds)
    }

    fun bindTabAndPager(tab: SegmentTabLayout, page: ViewPager) {

        tab.setTabData(tabTitles)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page.setCurrentItem(position, true)
                view?.updateTabBackground(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        page.adapter = pagerAdapter
        page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Keeps the tab selection and background in step when the user swipes instead of
            // tapping.
            override fun onPageSelected(position: Int) {
                view?.updateTabBackground(position)
                tab.currentTab = position
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }


}
