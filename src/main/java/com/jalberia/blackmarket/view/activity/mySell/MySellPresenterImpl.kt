/*
 * Wires a SegmentTabLayout and a ViewPager to four sales status pages. bindTabAndPager must be
 * called before vadapter is read. It builds the adapter from the status types and titles, then
 * links the two widgets both ways: choosing a tab scrolls the pager and swiping the pager moves
 * the tab, and each change asks the view to update the tab background.
 */
package com.jalberia.blackmarket.view.activity.mySell

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.adapter.SellPagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.buy.list.SellListFragment
import retrofit2.Retrofit

class MySellPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<MySellView>(retrofit, activity), MySellPresenter {
    /**
     * Holds the same titles as tabTitles in the same order; the array feeds setTabData and the
     * list feeds the pager adapter, so both must change together.
     */
    private val tabTitleArray = arrayOf("已上架", "待发货", "进行中", "交易历史")
    private val tabTitles = arrayListOf("已上架", "待发货", "进行中", "交易历史")

    lateinit var vadapter: SellPagerAdapter

    /**
     * Order matches the titles, pairing each status type with the tab at the same index.
     */
    private val statusLabels =  arrayListOf(SellListFragment.getWaitSellType(),
            SellListFragment.getSellingType(),
            SellListFragment.getSellSuccessType(),
            SellListFragment.getSellFailType())

    fun bindTabAndPager(tab: SegmentTabLayout, pager: ViewPager) {
        vadapter = SellPagerAdapter((activity as AppCompatActivity).supportFragmentManager, statusLabels, tabTitles)

        tab.setTabData(tabTitleArray)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pager.setCurrentItem(position, true)
                view?.updateTabBackground(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })

        pager.adapter = vadapter
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(position: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tab.currentTab = position
                view?.updateTabBackground(position)
            }
        })
    }
}
