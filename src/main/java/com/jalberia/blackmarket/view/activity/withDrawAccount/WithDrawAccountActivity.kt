/*
 * Shows the withdrawal account screen and lets the user start binding an Alipay or a WeChat
 * account. The Alipay button hands control to the presenter, which fetches the auth info and runs
 * the Alipay flow. The WeChat button first checks that WeChat is installed, then sends a login
 * auth request through the WeChat SDK. Each time the user comes back to this screen, the wallet is
 * reloaded, so an account already bound sends the user on to withdrawal.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util2.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WithDrawAccountActivity : BaseMvpActivity<WithDrawAccountView, WithDrawAccountPresenter>(), WithDrawAccountView {
    /**
     * Builds the activity component from the shared network component and this screen's module,
     * then injects into this activity.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_with_draw_account

    override fun initData(savedInstanceState: Bundle?) {
        val titleTextView = findViewById(R.id.tv_title_main) as TextView
        titleTextView.text = "提现账户"
        initBackButton()

        val zhifubaoBtn = findViewById(R.id.textView93) as TextView
        // Tapping the Alipay button starts the chain that fetches the auth info, runs Alipay
        // authorization and submits the binding.
        zhifubaoBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter.loadAlipayInfo()
            }
        })

        // The API object is created and registered here, then captured by the WeChat click
        // listener below.
        val wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        wxApi.registerApp("YOUR_WECHAT_APP_ID")

        val weiweiBtn = findViewById(R.id.textView94) as TextView
        weiweiBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Without WeChat installed the request cannot be sent, so the user gets a toast
                // and nothing else happens.
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.show(activity, "请先安装微信！")
                    return
                }

                // The scope asks for user info, and the SDK returns the state value in its
                // response, which tags this request as account binding.
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "account_banding"
                wxApi.sendReq(req)
            }
        })
    }

    /**
     * Reloading on restart lets a binding finished in another screen take the user straight to
     * withdrawal.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.loadWallet()
    }
}
