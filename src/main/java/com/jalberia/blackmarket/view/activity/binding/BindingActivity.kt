/*
 * Binds a phone number to a login. The user requests a verification code, which starts a 60-second
 * resend countdown once the presenter reports the request complete. The user then submits the
 * phone, the code and the open id from the starting intent. A text watcher on the code field swaps
 * the login button's look and click handler, so it only submits while the code has four or more
 * characters.
 */
package com.jalberia.blackmarket.view.activity.binding

import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.LoginRequestModel
import com.jalberia.blackmarket.util2.ToastUtils
import kotlinx.android.synthetic.main.activity_binding.*

class BindingActivity : BaseMvpActivity<BindingView, BindingPresenterImpl>(), BindingView {
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    // Counts down 60 seconds in 1-second ticks on the resend label. When it ends, the label is
    // re-enabled with a handler that requests a new code for the current phone text.
    private val countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division drops the remainder, so 59,400 ms left shows as 59.
            textView75.text = (millisUntilFinished / 1000).toString()
        }

        override fun onFinish() {
            textView75.text = "重新发送"
            textView75.isEnabled = true

            textView75.setOnClickListener {
                textView75.isEnabled = false
                presenter.getVerifyCode(et_one.text.toString())
            }

        }
    }

    override fun startCountDown() {
        countDownTimer.start()
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from writing to the label after the activity is gone.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_binding
    }

    companion object {
        /**
         * Intent extra name under which the caller passes the open id that is read at submit time.
         */
        val openIdKey = "openid"
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        // The login button starts gray and rejecting until a long enough code is typed.
        bindIncompleteLogin()

        textView75.setOnClickListener {
            // only request a code once the phone number looks complete
            if (et_one.text.toString().length > 10) {
                // Disabling the label blocks repeat requests until the countdown's onFinish
                // enables it again.
                textView75.isEnabled = false
                presenter.getVerifyCode(et_one.text.toString())
            } else {
                ToastUtils.show(activity, "请输入完整")
            }
        }

        et_two.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, so the button flips back to rejecting if the code drops
                // below four characters.
                if (s!!.length > 3) {
                    bindSubmitLogin()
                } else {
                    bindIncompleteLogin()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    private fun bindSubmitLogin() {
        tv_login.setBackgroundResource(R.drawable.shape_dark_btn)
        tv_login.setOnClickListener {

            val loginRequestModel = LoginRequestModel()
            loginRequestModel.phone = et_one.text.toString()
            loginRequestModel.verifyCode = et_two.text.toString().trim()
            loginRequestModel.openId = intent.getStringExtra(openIdKey)
            presenter.login(loginRequestModel)
        }
    }

    private fun bindIncompleteLogin() {
        tv_login.setBackgroundResource(R.drawable.shape_dark_gray_btn)
        tv_login.setOnClickListener {
            ToastUtils.show(activity, "请输入完全!")
        }
    }

}
