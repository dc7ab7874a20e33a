/*
 * Pages a caller-built list of fragments in order and returns each one as is, while getPageTitle
 * gives an empty string for every position.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import java.util.ArrayList

class ServicePagerAdapter(fm: FragmentManager, fragments:ArrayList<Fragment>) : FragmentPagerAdapter(fm) {
    var fragment=fragments
    override fun getItem(position: Int): Fragment {
        return  fragment.get(position)
    }

    override fun getCount(): Int {
        return fragment.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return ""
    }
}
