/*
 * Feeds a ViewPager one BrandItemFragment per string, each built from the shared brandId and that
 * string, which is also the page title.
 */
package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.jalberia.blackmarket.brand.item.BrandItemFragment

import java.util.ArrayList

class BrandPagerAdapter(fm: FragmentManager , fragmen:ArrayList<String>, var brandId:String) : FragmentPagerAdapter(fm) {
    var fragmens=fragmen

    /**
     * This is called only for positions whose fragment the FragmentManager does not already hold.
     */
    override fun getItem(position: Int): Fragment {
        return BrandItemFragment.newInstance(brandId,fragmens.get(position))
    }

    override fun getCount(): Int {
        return fragmens.size
    }


    override fun getPageTitle(position: Int): CharSequence {
        return fragmens.get(position)
    }
}
