/*
 * Hosts the safe screen: injectComponent builds a Dagger activity component that injects this
 * activity, and initData sets the title bar text and back button on the layout from getLayoutId.
 */
package com.jalberia.blackmarket.view.activity.safe

import android.os.Bundle
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule

class SafeActivity : BaseMvpActivity<SafeView, SafePresenterImpl>(),SafeView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent
                .builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The tv_title_main view must exist in this layout, or the lookup fails here.
        findViewById<TextView>(R.id.tv_title_main).setText("安全中心")
        initBackButton()
    }

    override fun getLayoutId(): Int  = R.layout.activity_safe_layout
}
