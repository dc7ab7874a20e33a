/*
 * Backs a ViewPager with one CollectFragment per string. The same string builds the fragment and
 * serves as its page title, so the page count equals the list size.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.collection.CollectFragment

import java.util.ArrayList

/**
 * 我的收藏
 */
class MyCollectPagerAdapter(fm: FragmentManager, fragmen:ArrayList<String>) : FragmentPagerAdapter(fm) {
    var fragmens=fragmen

    override fun getItem(position: Int): Fragment {
        return CollectFragment.newInstance(fragmens.get(position))
    }

    override fun getCount(): Int {
        return fragmens.size
    }


    override fun getPageTitle(position: Int): CharSequence {
        return fragmens.get(position)
    }
}
