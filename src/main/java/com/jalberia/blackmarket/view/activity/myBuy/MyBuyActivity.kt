/*
 * Hosts the purchase orders screen. Dagger injects the presenter, and initData hands the tab bar
 * and pager to it. The presenter then calls back into setTabBackground whenever the selected page
 * changes. The screen also reports page start and end to Umeng analytics on resume and pause. It
 * passes activity results on to two of the pager's fragments.
 */
package com.jalberia.blackmarket.view.activity.myBuy

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_my_buy.*

class MyBuyActivity : BaseMvpActivity<IMyBuyView, MyBuyPresenter>(), IMyBuyView {

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_buy
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Uses the same background as position 0 in setTabBackground, so the bar matches the first
        // tab before any selection happens.
        stl_tab.setBackgroundResource(2131558424)
        // Must run before anything reads presenter.vAdapter, which is only assigned inside
        // setupTabAndPager.
        presenter.setupTabAndPager(stl_tab, vp_viewpager)
        tv_title_main.text = "我的购买"
        initBackButton()
    }

    // Positions outside 0 to 4 match no branch and leave the current background in place.
    override fun setTabBackground(position: Int) {
        when (position) {
            0 -> stl_tab.setBackgroundResource(2131558424)
            1 -> stl_tab.setBackgroundResource(2131558426)
            2 -> stl_tab.setBackgroundResource(2131558425)
            3 -> stl_tab.setBackgroundResource(2131558423)
            4 -> stl_tab.setBackgroundResource(2131558422)
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的购买订单列表页")
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name, so each visit opens and
        // closes one page record.
        MobclickAgent.onPageStart("我的购买订单列表页")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the fragments at pager positions 1 and 2 receive the result; the other pages never
        // see it.
        presenter.vAdapter?.getItem(1)?.onActivityResult(requestCode, resultCode, data)
        presenter.vAdapter?.getItem(2)?.onActivityResult(requestCode, resultCode, data)
    }

}
