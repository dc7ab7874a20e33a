/*
 * Runs the login screen, where the user can enter a phone number to request a verification code or
 * sign in through WeChat or QQ. Button clicks go through RxView with throttleFirst, so repeated
 * taps within each window are dropped. WeChat login sends a SendAuth request from the registered
 * API. QQ login creates a Tencent instance and opens its login. Its result arrives in
 * onActivityResult and goes to loginListener, which passes the token and openid to the presenter.
 * A true hasView extra and the intent's data go to the presenter as a redirect before the buttons
 * are wired.
 */
package com.jalberia.blackmarket.view.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.callback.ShareCallbackAdapter
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util2.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_login_layout.*
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class LoginActivity : BaseMvpActivity<LoginView, LoginPresenter2>(), LoginView {
    /**
     * Assigned only in startQqLogin. loginListener reads it, so a QQ result that arrives before
     * that assignment would throw on access.
     */
    lateinit var tencent: Tencent
    /**
     * Re-enables tv_next, which its handler disables before sending a code.
     */
    override fun enableSubmit() {
        tv_next.isEnabled = true
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().setAppModule(appComponent).setNetModule(activityModule).build().inject(this)
    }

    override fun initData(bundle: Bundle?) {
        initBackButton()
        val hasView = intent.getBooleanExtra(hasViewExtra, false)
        if (hasView) {
            presenter.setRedirect(hasView, intent.data)
        }
        // throttleFirst passes the first tap and drops the others for 3 seconds. Taps at 0 s, 1 s
        // and 2.5 s send one code, and a tap at 3.2 s can send another. The number must be exactly
        // 11 characters after trimming.
        RxView.clicks(tv_next).throttleFirst(3L, TimeUnit.SECONDS).subscribe {
            if (et_phone.text.toString().trim().length == 11) {
                // tv_next stays disabled until enableSubmit runs.
                tv_next.isEnabled = false
                presenter.sendCode(et_phone.text.toString().trim())
            } else {
                ToastUtils.show(mActivity, "手机号输入不完整")
            }
        }
        // 通过WXAPIFactory工厂获取IWXAPI的实例
        val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true)
        // The app is registered with WeChat here, before the click handler below can send any
        // SendAuth request.
        api.registerApp("YOUR_WECHAT_APP_ID")
        RxView.clicks(imageView5).throttleFirst(2L, TimeUnit.SECONDS).subscribe {
            if (!api.isWXAppInstalled) {
                ToastUtils.show(mActivity, "请先安装微信！")
            } else {
                //即为登陆的请求
                val req = SendAuth.Req()
                req.scope = "snsapi_userinfo"
                req.state = "wechat_sdk_demo_test"
                api.sendReq(req)
            }

        }
        RxView.clicks(imageView4).throttleFirst(2L, TimeUnit.SECONDS).subscribe {
            startQqLogin()

        }


        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Only changes the button's look. This length is not trimmed, unlike the check the
                // click handler makes before sending.
                if (s.toString().length == 11) {
                    tv_next.setBackgroundResource(R.drawable.selector_rewarded_user_btnn)
                } else {
                    tv_next.setBackgroundResource(R.drawable.selector_rewarded_user_btn)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {

            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login_layout
    }

    /**
     * 登录的回调
     */
    private val loginListener: ShareCallbackAdapter = object : ShareCallbackAdapter() {
        override fun handleSuccess(o: Any?) {
            // The cast and the getString calls throw if the QQ response is not a JSONObject with
            // both access_token and openid.
            val jsonObject = o as JSONObject
            tencent.logout(mActivity)
            presenter.loginWithQq(jsonObject.getString("access_token"), jsonObject.getString("openid"))
            super.handleSuccess(o)
        }
    }

    /**
     * 开启QQ登录
     */
    fun startQqLogin() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity)
        if (!tencent.isSessionValid()) {
            tencent.login(mActivity, "all", loginListener)
        } else {
            ToastUtils.show(mActivity, "请先安装QQ！")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are not forwarded, so loginListener never sees them.
        if (resultCode == Activity.RESULT_OK) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("注册登录页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("注册登录页")
    }

    companion object {
        var hasViewExtra: String = "hasView"
    }
}
