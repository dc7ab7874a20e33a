/*
 * Hosts the analysis screen: a segment tab strip and a view pager that the presenter wires
 * together. Once the base class has created rootView, initData hands both widgets to the
 * presenter. The presenter fills them and calls back into setTabBackground whenever the selected
 * tab or page changes. injectComponent builds a component from the network component and fragment
 * module and injects this fragment.
 */
package com.jalberia.blackmarket.injection.presenter

import android.support.v4.view.ViewPager
import com.flyco.tablayout.SegmentTabLayout
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpFragment
import com.jalberia.blackmarket.di.component.ComponentBuilderFactory
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.FragmentModule

class AnalysisTabFragment : BaseMvpFragment<AnalysisTabView, AnalysisTabPresenterImpl>(), AnalysisTabView {
    override fun initData() {
        bindTabs()
    }

    fun bindTabs() {
        // rootView is set in onCreateView, so this must not run before it.
        val tabLayout: SegmentTabLayout = rootView.findViewById(R.id.stl_tab)
        val pager: ViewPager = rootView.findViewById(R.id.vp_viewpager)
        presenter.bindTabAndPager(tabLayout, pager)
    }

    /**
     * Gives each of the four tab positions its own background drawable; any other position leaves
     * the current background unchanged.
     */
    override fun setTabBackground(position: Int) {
        val tabLayout: SegmentTabLayout = rootView.findViewById(R.id.stl_tab)
        when(position) {
            0 ->  tabLayout.setBackgroundResource(2131558429)
            1 ->  tabLayout.setBackgroundResource(2131558431)
            2 ->  tabLayout.setBackgroundResource(2131558430)
            3 ->  tabLayout.setBackgroundResource(2131558427)
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentModule: FragmentModule) {
        ComponentBuilderFactory.builder().appComponent(appComponent)
                .fragmentModule(fragmentModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId() = 2131492894

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
