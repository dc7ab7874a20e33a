package com.jalberia.blackmarket.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.jalberia.blackmarket.injection.presenter.holder.RankingFragment

import java.util.ArrayList

/**
 * One ranking page per id, in list order; the titles come from the separate tab layout.
 */
class AnalysisPagerAdapter(fm: FragmentManager, private val ids: ArrayList<Int>) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return RankingFragment.newInstance(ids[position])
    }

    override fun getCount(): Int {
        return ids.size
    }
}
