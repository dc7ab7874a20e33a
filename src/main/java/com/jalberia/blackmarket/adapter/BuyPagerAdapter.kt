/*
 * Backs a ViewPager of OrderListFragment pages, one per entry of sell, with page titles read from
 * the separate title list at the same index.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.buywait.list.OrderListFragment

import java.util.ArrayList

class BuyPagerAdapter(fm: FragmentManager, sell:ArrayList<String>,title:ArrayList<String>) : FragmentPagerAdapter(fm) {
    var fragmens=sell
    var fragment=ArrayList<OrderListFragment>()
    var title=title
    /**
     * Pages are built once here, so getItem returns the same instance for a given position.
     */
    init {
       for (data in sell){
           fragment.add(OrderListFragment.newInstance(data))
       }
    }
    override fun getItem(position: Int): Fragment {
        return fragment.get(position)
    }

    override fun getCount(): Int {
        return fragmens.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title.get(position)
    }
}
