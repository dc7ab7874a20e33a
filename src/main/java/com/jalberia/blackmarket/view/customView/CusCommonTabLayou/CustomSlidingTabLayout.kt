package com.jalberia.blackmarket.view.customView.CusCommonTabLayou

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.CustomTabEntity
import com.jalberia.blackmarket.entity.SectionTypeModel
import com.jalberia.blackmarket.entity.TabEntity
import java.util.ArrayList

/**
 * Text tabs built from a list of sections, one tab per section name in list order, with no pager
 * behind them: callers react to the selected index through setOnTabSelectListener.
 */
class CustomSlidingTabLayout(context: Context, attrs: AttributeSet?) : CommonTabLayout(context, attrs) {

    fun setViewPager(sections: List<SectionTypeModel>) {
        val tabs = ArrayList<CustomTabEntity>()
        sections.forEach { tabs.add(TabEntity(it.sectionName, 0, 0)) }
        setIconVisible(false)
        setTabData(tabs)
    }
}
