/*
 * Builds a two-tab strip whose tabs and pages stay linked both ways. The constructor creates
 * everything once: tab entities from three parallel arrays, and two fragments wrapped in a pager
 * adapter. setupTabLayout then attaches these to a CommonTabLayout and a ViewPager and adds two
 * listeners. Selecting a tab moves the pager, and swiping the pager moves the tab. Either way, the
 * strip's background changes to match the page.
 */
package com.jalberia.blackmarket.injection.group5

import android.app.Activity
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.ServicePagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.TabEntity
import com.jalberia.blackmarket.identification.home.IdentificationHomeFragment
import com.jalberia.blackmarket.injection.group5.sub1.ServiceClearFragment
import retrofit2.Retrofit

class ServiceHomePresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<ServiceHomeView>(retrofit, activity), ServiceHomePresenterContract {

    private val tabEntities = ArrayList<CustomTabEntity>()
    /**
     * titles, unselectedIcons and selectedIcons are read by the same index, so they must keep
     * equal length. Their order must also match the fragments list: index 0 pairs with the
     * identification page.
     */
    private val titles = arrayOf("鉴定", "清洗")
    private val unselectedIcons = intArrayOf(R.mipmap.publish_off, R.mipmap.clear_off)
    private val selectedIcons = intArrayOf(R.mipmap.publish_on, R.mipmap.clear_on)
    private val fragments = ArrayList<Fragment>()
    private val pagerAdapter: ServicePagerAdapter

    /**
     * Each pass builds one tab from slot index of each array, giving two tabs for the two titles.
     */
    init {
        titles.indices.forEach { index ->
            val tab = TabEntity(titles[index], selectedIcons[index], unselectedIcons[index])
            tabEntities.add(tab)
        }
        fragments.add(IdentificationHomeFragment.newInstance())
        fragments.add(ServiceClearFragment.newInstance())
        // This cast throws ClassCastException if the host activity is not an AppCompatActivity.
        val fm = (activity as AppCompatActivity).supportFragmentManager
        pagerAdapter = ServicePagerAdapter(fm, fragments)
    }

    /**
     * Call this once per view pair. Each call adds one more page-change listener to the pager.
     */
    fun setupTabLayout(tab: CommonTabLayout, page: ViewPager) {
        page.adapter = pagerAdapter
        tab.setTabData(tabEntities)
        tab.setOnTabSelectListener(TabSelectListener(page, tab))
        page.addOnPageChangeListener(PageChangeListener(tab))
    }

    private class TabSelectListener(val pager: ViewPager, val layout: CommonTabLayout) : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            // Passing false jumps straight to the page with no smooth-scroll animation.
            pager.setCurrentItem(position, false)
            // Position 0 gets the identification background; every other position gets the clear
            // background.
            layout.setBackgroundResource(if (position == 0) R.mipmap.bg_service_identify else R.mipmap.bg_service_clear)
        }

        override fun onTabReselect(position: Int) {
        }
    }

    private class PageChangeListener(val layout: CommonTabLayout) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Updating currentTab here keeps the strip on the swiped page. The background follows
            // the same rule as in TabSelectListener.
            layout.currentTab = position
            layout.setBackgroundResource(if (position == 0) R.mipmap.bg_service_identify else R.mipmap.bg_service_clear)
        }
    }
}
