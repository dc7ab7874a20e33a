/*
 * Screen where a merchant types a reason and submits a request to quit. ExitPresenter sends the
 * request and closes the screen when it completes. initData sets up the back button, then the
 * title and the submit button. The submit handler checks the input before it calls the presenter.
 */
package com.jalberia.blackmarket.view.activity.exit

import android.os.Bundle

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util2.ToastUtils
import kotlinx.android.synthetic.main.activity_exit.*

class ExitActivity : BaseMvpActivity<ExitView, ExitPresenter>(),ExitView {

    override fun getLayoutId(): Int {
        return R.layout.activity_exit
    }
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        setTransparentStatusBar()

    }

    fun setTransparentStatusBar() {

        // tv_ok is labelled and used as the submit button here.
        tv_ok.text = "提交"
        tv_title_main.text = "退出入驻"

        tv_ok.setOnClickListener {

            // Empty or blank input only shows a toast and sends nothing. The text is submitted
            // trimmed.
            if (editText7.text.isBlank()) {
                ToastUtils.show(activity, "请输入理由！")
                return@setOnClickListener
            }
            // The presenter shows a dialog while the request runs.
            presenter.submitQuitReason(editText7.text.toString().trim())
        }

    }

}
