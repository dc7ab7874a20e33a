/*
 * Sales order screen with four tabs over a ViewPager. The presenter builds the pager adapter,
 * keeps tab and page in sync and calls back updateTabBackground with the selected index. The
 * screen also reports page start and end to Umeng analytics and forwards activity results to the
 * first two pager items.
 */
package com.jalberia.blackmarket.view.activity.mySell

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_my_sell.*

class MySellActivity : BaseMvpActivity<MySellView, MySellPresenterImpl>(), MySellView {

    override fun getLayoutId(): Int {
        return R.layout.activity_my_sell
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        presenter.bindTabAndPager(stl_tab, vp_viewpager)

        tv_title_main.text = "我的出售"

        initBackButton()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume under the same page name, so each visible period is
        // closed on pause.
        MobclickAgent.onPageEnd("我的出售订单列表页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("我的出售订单列表页")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only positions 0 and 1 receive the result.
        presenter.vadapter?.getItem(0)?.onActivityResult(requestCode, resultCode, data)
        presenter.vadapter?.getItem(1)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun updateTabBackground(index: Int) {
        // Each tab index from 0 to 3 selects its own background by raw resource id; any other
        // index leaves the background unchanged.
        when (index) {
            0 -> stl_tab.setBackgroundResource(2131558429)
            1 -> stl_tab.setBackgroundResource(2131558431)
            2 -> stl_tab.setBackgroundResource(2131558430)
            3 -> stl_tab.setBackgroundResource(2131558427)
        }
    }
}
