/*
 * Shows a screen with a tab strip over a swipeable pager. The presenter supplies the tabs and
 * pages and keeps the two in step, while this class only finds the views, sets the title text and
 * enables the back button.
 */
package com.jalberia.blackmarket.view.activity.collect

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.flyco.tablayout.CommonTabLayout
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule

/**
 * 收藏
 */
class CollectActivity : BaseMvpActivity<CollectView, CollectPresenterImpl>(), CollectView {

    /**
     * Builds the Dagger activity component from the network component and activity module, then
     * injects this activity through it.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

        presenter.bindTabAndPager(findViewById<CommonTabLayout>(R.id.stl_tab), findViewById<ViewPager>(R.id.vp_viewpager))
        findViewById<TextView>(R.id.tv_title_main).text = "收藏"
        initBackButton()

    }

    override fun getLayoutId(): Int {
        return  R.layout.activity_collect
    }
}
