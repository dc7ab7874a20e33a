/*
 * Shows the invite screen, where two controls share an invite link if a user is logged in and
 * otherwise open LoginActivity. The share URL ends with the current user's id, and the dialog is
 * shown with the activity's support fragment manager. Dependencies come from Dagger in
 * injectComponent, and page visits are reported to the analytics SDK between onResume and onPause.
 */
package com.jalberia.blackmarket.view.activity.invite

import android.content.Intent
import android.os.Bundle
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.injection.dialog.ShareDialog
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_invite_layout.*

class InviteActivity : BaseMvpActivity<InviteView, InvitePresenterImpl>(), InviteView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().setAppModule(appComponent).setNetModule(activityModule).build().inject(this)
    }

    override fun initData(bundle: Bundle?) {
        iv_main_title.text = "邀请有礼"
        initBackButton()
        // textView57 and iv_share run the same check and build the same dialog, so any change to
        // the share title or URL must be made in both.
        textView57.setOnClickListener {
            if (BlackMarketApplication.requireInstance().user != null) {
                ShareDialog.newInstance("示例商城", "示例商城", "https://www.shop.example/web/coupon/invite/"+BlackMarketApplication.requireInstance().user!!.id)
                        .show(supportFragmentManager, null)
            } else {
                // No hasView extra is put on this intent, so LoginActivity does not call
                // setRedirect for it.
                var login = Intent(mActivity, LoginActivity::class.java)
                startActivity(login)
            }
        }
        iv_share.setOnClickListener {
            if (BlackMarketApplication.requireInstance().user != null) {
                ShareDialog.newInstance("示例商城", "示例商城", "https://www.shop.example/web/coupon/invite/"+BlackMarketApplication.requireInstance().user!!.id)
                        .show(supportFragmentManager, null)
            } else {
                var login = Intent(mActivity, LoginActivity::class.java)
                startActivity(login)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_layout
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart("邀请领券页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("邀请领券页")
    }
}
