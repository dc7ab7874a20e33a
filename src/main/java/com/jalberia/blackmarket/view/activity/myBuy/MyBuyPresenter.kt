/*
 * Builds the five-tab purchase pager. setupTabAndPager creates the fragment adapter from the
 * activity's support fragment manager and fills the segmented tab bar. It adds listeners on both
 * widgets, so a tab tap moves the pager and a page swipe moves the tab. Both paths also tell the
 * view to change the tab bar background. The activity must be an AppCompatActivity, or the cast in
 * setupTabAndPager fails.
 */
package com.jalberia.blackmarket.view.activity.myBuy

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.adapter.BuyPagerAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.buywait.list.OrderListFragment
import retrofit2.Retrofit

class MyBuyPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<IMyBuyView>(retrofit, activity), IMyBuyPresenter {

    /**
     * Assigned only in setupTabAndPager; reading it before that call throws.
     */
    lateinit var vAdapter: BuyPagerAdapter
    /**
     * These three lists are matched by index: entry i gives the tab title and order status of page
     * i. All of them must keep the same order and a length of five.
     */
    private val tabTitles = arrayListOf("待付款", "求购中", "进行中", "配送中", "交易历史")
    private val tabTitlesArray = arrayOf("待付款", "求购中", "进行中", "配送中", "交易历史")
    private val statusTitles = arrayListOf(OrderListFragment.waitBuyType, OrderListFragment.buyingType, OrderListFragment.identifitionType, OrderListFragment.sendingType, OrderListFragment.historyType)

    fun setupTabAndPager(tab: SegmentTabLayout, page: ViewPager) {
        val fragmentManager = (activity as AppCompatActivity).supportFragmentManager
        vAdapter = BuyPagerAdapter(fragmentManager, statusTitles, tabTitles)

        tab.setTabData(tabTitlesArray)
        tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabReselect(position: Int) {

            }

            override fun onTabSelect(position: Int) {
                // Moving the pager also fires onPageSelected below, which sets the tab and
                // background a second time.
                page.setCurrentItem(position, true)

                view?.setTabBackground(position)
            }

        })
        page.adapter = vAdapter
        page.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                tab.currentTab = position

                view?.setTabBackground(position)
            }

        })
    }
}
