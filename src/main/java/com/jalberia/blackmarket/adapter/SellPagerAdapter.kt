/*
 * Backs a ViewPager of SellListFragment pages, one per entry of sell, with titles taken from the
 * parallel title list at the same index.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.buy.list.SellListFragment

import java.util.ArrayList

class SellPagerAdapter(fm: FragmentManager, sell:ArrayList<String>,title:ArrayList<String>) : FragmentPagerAdapter(fm) {
   var fragmens=sell
    var fragment=ArrayList<SellListFragment>()
    var title=title

    /**
     * Pages are built once here from sell, so getItem returns a fixed instance for each position.
     */
    init {
        for (data in sell){
            fragment.add(SellListFragment.newInstance(data))
        }
    }
    override fun getItem(position: Int): Fragment {
        return  fragment.get(position)
    }

    override fun getCount(): Int {
        return fragmens.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return title.get(position)
    }
}
