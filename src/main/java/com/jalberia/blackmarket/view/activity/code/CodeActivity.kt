/*
 * Runs the verification-code login screen, where four boxes collect a code. Once the fourth box
 * holds text, the login button is armed to send the presenter the phone number from the launching
 * intent plus the joined code. A 60-second countdown starts on open. When it ends, the resend
 * label becomes clickable and asks the presenter for a new code, and the presenter calls
 * startCountDown back whether that request completes or fails. Focus, text and delete-key
 * listeners on every box feed handleCodeInput and handleBackspace, which decide whether login
 * stays disabled.
 */
package com.jalberia.blackmarket.view.activity.code

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.LoginRequestModel
import com.jalberia.blackmarket.input.RequiredTextValidator
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.web.WebActivity
import kotlinx.android.synthetic.main.activity_code.*
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class CodeActivity : BaseMvpActivity<CodeView, CodePresenterImpl>(), CodeView {

    /**
     * hasViewKey marks a launch from the router, and only then is the intent's data Uri passed to
     * the presenter. phoneKey holds the number that is shown, sent on login and used for a resend.
     */
    companion object {
        val hasViewKey = "hasView"
        val phoneKey = "phone"
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appComponent(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_code
    }

    /**
     * Time of the last backspace that cleared a box, used to ignore further clears within 100 ms.
     */
    private var lastClickTime: Long = 0

    override fun initData(bundle: Bundle?) {
        initBackButton()
        var hasView = false
        // Route info is passed only when the flag is true, so the presenter's uri is set only in
        // that case.
        intent.run {
            hasView = getBooleanExtra(hasViewKey, false)
            if (hasView) {
                presenter.setRouteInfo(hasView, intent.data)
            }
        }

        textView60.text = activity.intent.getStringExtra(phoneKey)
        //启动倒计时
        countDownTimer.start()

        // All four boxes get the same focus, text and delete-key handling.
        et_one.setFocusable(true)
        et_one.bindEditText()
        et_two.bindEditText()
        et_three.bindEditText()
        et_four.bindEditText()

        // Login starts disabled until the fourth box has text.
        setLoginDisabled()

        textView64.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(WebActivity.getUrlKey(), "http://www.app.example/page/user-agreement.html")
            activity.startActivity(intent)
        }
    }

    /**
     * Gaining focus re-runs the input check. The key listener returns false, so the delete key
     * still reaches the box's own handling after handleBackspace may have cleared a box.
     */
    private fun EditText.bindEditText() {
        this.onFocusChangeListener = View.OnFocusChangeListener { _, b ->
            if (b) {
                handleCodeInput()
            }
        }
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing a box (empty text) only disables login; entered text re-runs the check.
                if (null == s || s.isNotEmpty()) {
                    handleCodeInput()
                } else {
                    setLoginDisabled()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        this.setOnKeyListener { _, code, _ ->
            when (code) {
                KeyEvent.KEYCODE_DEL -> {
                    handleBackspace()
                }
            }
            false
        }

    }

    /**
     * Each validator is given the next one and its own box, the chain ends in a disabled one, and
     * validation starts from the first. The result of validate is not used here, so only the
     * fourth box decides whether login is armed. For example, boxes one, two and four filled with
     * three empty still arms it.
     */
    private fun handleCodeInput() {
        // chains the validators over the four code inputs
        val firstValidator = RequiredTextValidator()
        val secondValidator = RequiredTextValidator()
        val thirdValidator = RequiredTextValidator()
        val fourthValidator = RequiredTextValidator()
        val chainEnd = RequiredTextValidator()
        chainEnd.disable()
        firstValidator.init(secondValidator, et_one)
        secondValidator.init(thirdValidator, et_two)
        thirdValidator.init(fourthValidator, et_three)
        fourthValidator.init(chainEnd, et_four)
        firstValidator.validate()
        if (et_four.text.isNotEmpty()) {
            submitLogin()
        } else {
            setLoginDisabled()
        }
    }

    /**
     * Only the first click in any 3-second window is handled. The code is the four trimmed boxes
     * joined in order, so "1", "2", "3", "4" gives "1234".
     */
    private fun submitLogin() {
        tv_login.setBackgroundResource(R.drawable.btn_color_common)
        RxView.clicks(tv_login).throttleFirst(3, TimeUnit.SECONDS).subscribe(Action1<Void> {
            val loginModel = LoginRequestModel()
            loginModel.phone = activity.intent.getStringExtra(phoneKey)
            loginModel.verifyCode = et_one.text.toString().trim() + et_two.text.toString().trim() +
                    et_three.text.toString().trim() + et_four.text.toString().trim()
            presenter.login(loginModel)
        })
    }

    /**
     * Disabled look, with a click listener that only shows a toast asking for complete input.
     */
    private fun setLoginDisabled() {
        tv_login.setBackgroundResource(R.drawable.btn_color_common_disabled)
        tv_login.setOnClickListener {
            ToastUtils.show(activity, "请输入完全!")
        }
    }

    /**
     * Called by the presenter after a resend request completes or fails.
     */
    override fun startCountDown() {
        countDownTimer.start()
    }

    /**
     * Runs 60000 ms and ticks every 1000 ms. onTick shows whole seconds left by integer division,
     * so 59400 ms shows "59".
     */
    private val countDownTimer = object : CountDownTimer(1000 * 60, 1000) {
        override fun onFinish() {
            textView61.text = "重新发送"
            textView61.isEnabled = true
            // The click disables the label at once, so only one resend goes out until the next
            // finish re-enables it.
            textView61.setOnClickListener {
                textView61.isEnabled = false
                presenter.sendVerifyCode(activity.intent.getStringExtra(phoneKey))
            }
        }

        override fun onTick(sec: Long) {
            textView61.text = (sec / 1000).toString()
        }
    }

    // clears the last filled input, at most once every 100 ms
    private fun handleBackspace() {
        val t = System.currentTimeMillis();

        // Boxes are checked from the fourth back to the first, so the last filled one is cleared.
        // With boxes one to three filled and four empty, box three is emptied and focused. Its
        // text watcher then sees empty text and disables login.
        if (et_four.text.length >= 1 && t - lastClickTime > 100) {
            et_four.setText("")
            et_four.isCursorVisible = true
            et_four.requestFocus()
            lastClickTime = t
            return
        }
        if (et_three.text.length >= 1 && t - lastClickTime > 100) {
            et_three.setText("")
            et_three.isCursorVisible = true
            et_three.requestFocus()
            lastClickTime = t
            return
        }
        if (et_two.text.length >= 1 && t - lastClickTime > 100) {
            et_two.setText("")
            et_two.isCursorVisible = true
            et_two.requestFocus()
            lastClickTime = t
            return
        }
        if (et_one.text.length >= 1 && t - lastClickTime > 100) {
            et_one.setText("")
            et_one.isCursorVisible = true
            et_one.requestFocus()
            lastClickTime = t
            return
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onFinish runs before cancel, so the label is left in its resend state.
        countDownTimer.onFinish()
        countDownTimer.cancel()
    }
}
