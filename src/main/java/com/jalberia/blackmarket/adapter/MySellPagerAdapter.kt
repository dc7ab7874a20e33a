/*
 * Backs a ViewPager of SellListFragment pages, one per Selltitle: type builds the fragment, name
 * labels the tab, and the list size is the page count.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.buy.list.SellListFragment

import java.util.ArrayList

class MySellPagerAdapter(fm: FragmentManager, fragmen:ArrayList<Selltitle>) : FragmentPagerAdapter(fm) {
    var fragmens=fragmen

    override fun getItem(position: Int): Fragment {
        return  SellListFragment.newInstance(fragmens.get(position).type)
    }

    override fun getCount(): Int {
        return fragmens.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return fragmens.get(position).name
    }
    /**
     * Pairs a tab label with the value passed to SellListFragment.newInstance.
     */
    class Selltitle(var name:String,var type:String)
}
