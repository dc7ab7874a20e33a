/*
 * Backs a ViewPager of OrderListFragment pages, one per BuyTitle: its type builds the fragment and
 * its name labels the tab.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.buywait.list.OrderListFragment

import java.util.ArrayList

class MyBuyPagerAdapter(fm: FragmentManager, fragmen:ArrayList<BuyTitle>) : FragmentPagerAdapter(fm) {
    var fragmens=fragmen

    override fun getItem(position: Int): Fragment {
        return  OrderListFragment.newInstance(fragmens.get(position).type)
    }

    override fun getCount(): Int {
        return fragmens.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmens.get(position).name
    }
    /**
     * Pairs a tab label with the value passed to OrderListFragment.newInstance.
     */
    class BuyTitle(var name:String,var type:String)
}
