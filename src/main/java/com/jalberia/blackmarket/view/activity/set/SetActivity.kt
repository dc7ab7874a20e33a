/*
 * Settings screen with two links. One row opens AboutUsActivity, and the other opens WebActivity
 * with the user-agreement page. Its presenter and view add nothing, so the screen makes no network
 * calls of its own. Dependencies are injected through DaggerActivityComponent, as in
 * ServiceControllerActivity.
 */
package com.jalberia.blackmarket.view.activity.set

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import kotlinx.android.synthetic.main.activity_set.*

class SetActivity : BaseMvpActivity<SetView, SetPresenterImpl>(), SetView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_set
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title_main.text = "设置"
        initBackButton()
        // Each row's listener is set once here, and neither listener uses presenter state.
        cl_we.setOnClickListener {
            startActivity(Intent(activity , AboutUsActivity::class.java))
        }
        // The agreement page address is passed to WebActivity under WebActivity.getUrlKey().
        cl_agreement.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(WebActivity.getUrlKey(), "http://www.app.example/page/user-agreement.html")
            activity.startActivity(intent)
        }
    }
}
