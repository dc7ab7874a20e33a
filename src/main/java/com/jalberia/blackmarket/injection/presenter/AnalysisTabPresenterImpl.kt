/*
 * Keeps the analysis tab strip and its view pager in step. bindTabAndPager loads the four titles
 * into the strip and attaches one pager adapter built from the ranking types. It then registers
 * listeners in both directions: tapping a tab moves the pager, and swiping the pager moves the
 * tab. Either way the view's background is updated for the new position.
 */
package com.jalberia.blackmarket.injection.presenter

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.adapter.AnalysisPagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.injection.presenter.holder.RankingFragment
import retrofit2.Retrofit

class AnalysisTabPresenterImpl(activity: Activity, retrofit: Retrofit) :
        BasePresenter<AnalysisTabView>(retrofit,activity), AnalysisTabPresenter {

    /**
     * The order here fixes tab positions 0 to 3, which setTabBackground maps to its four
     * backgrounds.
     */
    private val tabTitles = arrayOf("鞋", "上装", "下装", "配件")
    private val rankingTypes = arrayListOf(RankingFragment.riseType, RankingFragment.fallType, RankingFragment.salesType, RankingFragment.hotType)

    /**
     * Built once with the presenter; the activity must be an AppCompatActivity or this cast
     * throws.
     */
    private val pagerAdapter: AnalysisPagerAdapter = AnalysisPagerAdapter((activity as AppCompatActivity).supportFragmentManager, rankingTypes)

    fun bindTabAndPager(tab: SegmentTabLayout, page: ViewPager) {
        tab.setTabData(tabTitles)
        tab.setOnTabSelectListener(object: OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                page.setCurrentItem(position, true)
                // Skipped while view is null.
                view?.setTabBackground(position)
            }
            override fun onTabReselect(position: Int) = Unit
        })

        page.adapter = pagerAdapter
        page.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                view?.setTabBackground(position)
                tab.currentTab = position
            }
        })
    }
}
