/*
 * Hosts the analysis screen. It gets its presenter through Dagger, sets the title and hands its
 * tab bar and pager to the presenter. The presenter then calls back to recolour the tab bar.
 */
package com.jalberia.blackmarket.view.activity.anaysis

import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import kotlinx.android.synthetic.main.activity_anaysis.*

class AnaysisActivity : BaseMvpActivity<AnalysisView, AnalysisPresenterImpl>(), AnalysisView {


    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_anaysis
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = "BLACK MARKET"
        initBackButton()
        presenter.bindTabAndPager(stl_tab,vp_viewpager)
    }

    // Each of the four tab positions has its own background, so position 2 shows tab_bg_dark_3. A
    // position outside 0..3 matches no branch and keeps the current background.
    override fun updateTabBackground(position: Int) {
        when(position){
            0 -> stl_tab.setBackgroundResource(R.drawable.tab_bg_dark_1)
            1 -> stl_tab.setBackgroundResource(R.drawable.tab_bg_dark_2)
            2 -> stl_tab.setBackgroundResource(R.drawable.tab_bg_dark_3)
            3 -> stl_tab.setBackgroundResource(R.drawable.tab_bg_dark_4)
        }
    }




}
