/*
 * Dialog that collects a four-digit verification code in four separate boxes and passes it, with
 * the order id and deal type, to the presenter's pay call. It must be built through newInstance,
 * because onDialogCreated, onPaid and the pay click all read the phone, order id and deal type
 * from the arguments bundle. Every focus or text change reruns validateInput, which either arms
 * the login label to submit or rebinds it to a toast asking for all digits. A sixty-second
 * countdown on the second label turns into a resend button, and the presenter reports back through
 * onPaid and resetForm.
 */
package com.jalberia.blackmarket.injection.fragment2

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpStyledDialogFragment
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.di.component.AppComponentImpl
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.SupportFragmentModule
import com.jalberia.blackmarket.input.InputValidator
import com.jalberia.blackmarket.input.RequiredTextValidator
import com.jalberia.blackmarket.util2.ToastUtils
import java.util.concurrent.TimeUnit

class VerifyCodeDialog : BaseMvpStyledDialogFragment<PaymentView, WalletPayPresenterImpl>(), PaymentView {

    lateinit var et_one: EditText
    lateinit var et_two: EditText
    lateinit var et_three: EditText
    lateinit var et_four: EditText
    lateinit var tv_login: TextView
    lateinit var textView88: TextView
    /**
     * Time of the last backspace that cleared a box. The key listener does not check the key
     * action, so one press reaches handleBackspace on both key down and key up. The 100 ms gap
     * keeps that single press from clearing two boxes.
     */
    private var lastDeleteTime: Long = 0

    override fun onDialogCreated(dialog: Dialog) {

        val window = dialog.window
        window.setGravity(Gravity.CENTER)
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        val dm = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(dm)
        // The width is 70% of the screen width, for example 756 px on a 1080 px wide screen, and
        // the height wraps its content.
        window.setLayout(((dm.widthPixels * 0.7).toInt()), WindowManager.LayoutParams.WRAP_CONTENT)
        window.attributes = layoutParams

        et_one = mRootView.findViewById(R.id.et_first)
        et_two = mRootView.findViewById(R.id.et_second)
        et_three = mRootView.findViewById(R.id.et_third)
        et_four = mRootView.findViewById(R.id.et_fouth)
        tv_login = mRootView.findViewById(R.id.textView89)
        textView88 = mRootView.findViewById(R.id.textView88)
        // The arguments are force-unwrapped, so this throws if the dialog was not created through
        // newInstance.
        phone = arguments!!.getString(Phone)
        val tvPhone = mRootView.findViewById<TextView>(R.id.textView86)
        tvPhone.text = phone
        mRootView.findViewById<ImageView>(R.id.dialog_confirm_iv_close).setOnClickListener { dismiss() }
        // The resend click listener is attached only in onFinish, so resend cannot happen during
        // the first sixty seconds.
        countDownTimer.start()
        et_one.isFocusable = true
        bindFocusListeners(et_one)
        bindFocusListeners(et_two)
        bindFocusListeners(et_three)
        bindFocusListeners(et_four)
        // Until the fourth box holds a digit, tapping the login label only shows a toast.
        setIncompleteClickListener()

    }

    lateinit var phone: String

    /**
     * Counts down 60 s in 1 s ticks. It writes to textView88, so it may only be started after
     * onDialogCreated binds that view. When it finishes, the label becomes a resend button that
     * disables itself on click and asks the presenter for a new code for the shown phone.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            textView88.text = "重新发送"
            textView88.isEnabled = true
            textView88.setOnClickListener {
                textView88.isEnabled = false
                presenter.requestCode(phone)
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the value, so 59,400 ms left shows as 59.
            textView88.text = (millisUntilFinished / 1000).toString()
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, fragmentDialogModule: SupportFragmentModule) {
        AppComponentImpl.builder()
            .networkComponent(appComponent)
            .supportFragmentModule(fragmentDialogModule)
            .build()
            .inject(this)
    }

    /**
     * Wires one code box. Gaining focus or non-empty text reruns validation, and the delete key
     * triggers handleBackspace. The key listener returns false, so the box still handles the key
     * itself.
     */
    private fun bindFocusListeners(digit: EditText) {
        digit.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                validateInput()
            }
        }

        digit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // An emptied box, as after backspace, does not revalidate. Clearing a digit
                // rebinds the label to the incomplete toast. A null Editable still validates.
                if (s != null && s.isEmpty()) {
                    setIncompleteClickListener()
                    return
                }
                validateInput()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // on delete, clear the last filled digit
        digit.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                handleBackspace()
            }
            false
        }
    }

    private fun handleBackspace() {
        val currentTime = System.currentTimeMillis()
        // Checks the boxes from the fourth back to the first, so only the rightmost filled box is
        // cleared and focused, and only if 100 ms have passed since the last clear. For example,
        // with boxes one to three filled and box four empty, box three is cleared. Clearing it
        // fires afterTextChanged with empty text, which restores the incomplete toast.
        if (et_four.text.isNotEmpty() && currentTime - lastDeleteTime > 100) {
            et_four.setText("")
            et_four.isCursorVisible = true
            et_four.requestFocus()
            lastDeleteTime = currentTime
        } else if (et_three.text.isNotEmpty() && currentTime - lastDeleteTime > 100) {
            et_three.setText("")
            et_three.isCursorVisible = true
            et_three.requestFocus()
            lastDeleteTime = currentTime
        } else if (et_two.text.isNotEmpty() && currentTime - lastDeleteTime > 100) {
            et_two.setText("")
            et_two.isCursorVisible = true
            et_two.requestFocus()
            lastDeleteTime = currentTime
        } else if (et_one.text.isNotEmpty() && currentTime - lastDeleteTime > 100) {
            et_one.setText("")
            et_one.isCursorVisible = true
            et_one.requestFocus()
            lastDeleteTime = currentTime
        }
    }

    /**
     * The presenter calls this after a deal type 6 payment, and it only closes the dialog.
     */
    override fun resetForm() {
        dismiss()
    }
    private var resultListener: OnResultListener? = null

    /**
     * The listener hears when the payment went through.
     */
    fun setDialogSettings(listener: OnResultListener) {
        resultListener = listener
    }

    override fun onPaid() {
        // Sends the key name and the stored deal type as text, so deal type 5 gives "dealType" and
        // "5".
        resultListener?.onResult(dealTypeKey, arguments!!.getInt(dealTypeKey).toString())
    }

    /**
     * Builds fresh validators on every call, links each one to the next and to its box, and starts
     * validation from the first. The branch below looks only at whether the fourth box holds text.
     */
    private fun validateInput() {
        val textInputs: Array<InputValidator> = arrayOf(
            RequiredTextValidator(), RequiredTextValidator(), RequiredTextValidator(), RequiredTextValidator(), RequiredTextValidator()
        )

        // the last validator has no following input, so its check is disabled
        textInputs[4].disable()

        textInputs[0].init(textInputs[1], et_one)
        textInputs[1].init(textInputs[2], et_two)
        textInputs[2].init(textInputs[3], et_three)
        textInputs[3].init(textInputs[4], et_four)

        textInputs[0].validate()
        if (et_four.text.isNotEmpty()) {
            submitCode()
        } else {
            setIncompleteClickListener()
        }
    }

    /**
     * RxView.clicks installs its own click listener on the label, which replaces the toast
     * listener until setIncompleteClickListener sets it again. throttleFirst lets through at most
     * one click every 3 seconds. The boxes are read when the click happens, then trimmed and
     * joined, so 1, 2, 3 and 4 give "1234".
     */
    private fun submitCode() {
        RxView.clicks(tv_login)
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe {
                val verifyCode: String = et_one.text.toString().trim() + et_two.text.toString().trim() + et_three.text.toString().trim() + et_four.text.toString().trim()
                val dealType = arguments!!.getInt(dealTypeKey)
                val orderId = arguments!!.getInt(orderIdKey)
                presenter.pay(verifyCode, dealType, orderId)
            }
    }

    private fun setIncompleteClickListener() {
        tv_login.setOnClickListener {
            ToastUtils.show(this.activity, "请输入完全!")
        }
    }

    companion object {
        /**
         * Argument keys shared by newInstance and the reads in onDialogCreated, submitCode and
         * onPaid. onPaid also sends dealTypeKey itself to the listener.
         */
        var Phone = "phone"
        var dealTypeKey = "dealType"
        var orderIdKey = "OrderId"
        fun newInstance(phone: String, orderId: Int, dealType: Int): VerifyCodeDialog {
            val fragment = VerifyCodeDialog()
            val args = Bundle()
            args.putString(Phone, phone)
            args.putInt(orderIdKey, orderId)
            args.putInt(dealTypeKey, dealType)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        // Cancels the countdown so that onTick and onFinish do not write to views after they are
        // torn down.
        countDownTimer.cancel()
        super.onDestroyView()
    }

    override fun getAnimationStyle(): Int = R.style.DialogAnimBottom

    override fun getLayoutId(): Int = R.layout.dialog_verify_code
}
