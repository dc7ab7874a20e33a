/*
 * Builds the tab data and the pager adapter once, at construction, then links a tab strip and a
 * pager so that each follows the other. A tab index and a page index are the same number, because
 * the tab entities and the adapter pages both come from the one titles list. Two small listeners
 * carry the selection each way: tapping a tab moves the pager, and swiping a page moves the tab.
 */
package com.jalberia.blackmarket.view.activity.collect

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.MyCollectPagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.collection.CollectFragment
import com.jalberia.blackmarket.entity.TabEntity
import retrofit2.Retrofit

class CollectPresenterImpl constructor(activity: Activity, retrofit: Retrofit) : BasePresenter<CollectView>(retrofit,activity), CollectPresenter {

    /**
     * The init loop reads these three arrays by the same index, so they must keep equal lengths.
     * An icon array shorter than titles throws ArrayIndexOutOfBoundsException.
     */
    private val titles = arrayListOf(CollectFragment.TYPE_SHOES, CollectFragment.TYPE_TOP, CollectFragment.TYPE_BUTTOM,CollectFragment.TYPE_OTHER)
    private val selectedIcons = intArrayOf(R.mipmap.company_click, R.mipmap.market_click, R.mipmap.activity_click, R.mipmap.news_click)
    private val unselectedIcons = intArrayOf(R.mipmap.company_unclick, R.mipmap.market_unclick, R.mipmap.activity_unclick, R.mipmap.news_unclick)

    private val tabEntities = ArrayList<CustomTabEntity>()
    private val pagerAdapter: MyCollectPagerAdapter

    init {

        for (i in titles.indices) {
            tabEntities.add(TabEntity(titles[i], selectedIcons[i], unselectedIcons[i]))
        }

        // Throws ClassCastException if the activity is not an AppCompatActivity. The adapter gets
        // the same titles, so there is one page per tab.
        pagerAdapter = MyCollectPagerAdapter((activity as AppCompatActivity).supportFragmentManager, titles)
    }
    fun bindTabAndPager(stlTab: CommonTabLayout, vpViewpager: ViewPager) {
        stlTab.setTabData(tabEntities)
        stlTab.setOnTabSelectListener(TabSelectListener(vpViewpager))
        vpViewpager.adapter = pagerAdapter
        vpViewpager.addOnPageChangeListener(PagerChangeListener(stlTab))
    }
    private class TabSelectListener(val pager: ViewPager) : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            pager.setCurrentItem(position, true)
        }


        override fun onTabReselect(position: Int) {

        }

    }

    private class PagerChangeListener(val tab: CommonTabLayout) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {
            tab.currentTab = position

        }

    }
}
