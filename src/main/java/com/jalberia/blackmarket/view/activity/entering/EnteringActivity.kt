/*
 * Shows a merchant entry screen whose panels depend on a status loaded by EnteringPresenter. On
 * start, on a new intent, or on a RESULT_OK from ExitActivity, the activity shows the default
 * layout in cl_content and asks the presenter for the status. The presenter then calls
 * showEnteringStatus, which hides every panel and shows the set for that status with new click
 * handlers. User actions go back to the presenter as submitEnteringOrder or submitRealName. The
 * title back button and the hardware back key share secondStepShown, so either one leaves the
 * second panel before closing the activity.
 */
package com.jalberia.blackmarket.view.activity.entering

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.config.UrlConfig
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.dialog.recharge.RechargeDialog
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.enteringList.EnteringListActivity
import com.jalberia.blackmarket.view.activity.exit.ExitActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.analytics.MobclickAgent

class EnteringActivity : BaseMvpActivity<EnteringView, EnteringPresenter>(), EnteringView {

    companion object {
        // Request code for ExitActivity, opened from status 2. A RESULT_OK for it reloads the
        // status.
        private const val ENTERING_UPDATED = 3
    }

    /**
     * Builds the Dagger activity component from the app's NetworkComponent and this
     * ActivityModule, then injects this activity's dependencies.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {

        DaggerActivityComponent.builder()
                .setAppModule(appComponent)
                .setNetModule(activityModule)
                .build()
                .inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_entering
    }

    /**
     * Amount picker that status 2 opens. It is created in initData, so touching it before initData
     * runs throws, as with any lateinit property.
     */
    lateinit var editMoney: RechargeDialog

    /**
     * True only while the second panel replaces the first. Both back paths read it to choose
     * between stepping back and finishing, and hideAllViews and status 2 clear it.
     */
    private var secondStepShown = false

    override fun initData(savedInstanceState: Bundle?) {
        // Behaves like onKeyDown: from the second panel it returns to the first, and otherwise it
        // finishes the host activity.
        findViewById<ImageView>(R.id.iv_title_back).setOnClickListener {
            if (secondStepShown) {
                findViewById<ConstraintLayout>(R.id.first).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.second).visibility = View.GONE
                secondStepShown = false
            } else
                hostActivity.finish()
        }
        editMoney = RechargeDialog.create()
        editMoney.listener = object : RechargeDialog.OnAmountSelectedListener {
            override fun onAmountSelected(amount: Int) {
                editMoney.dismiss()
                // The picked amount is multiplied by 100 before it is submitted, so picking 50
                // sends 5000. The dialog is dismissed before the order request starts.
                presenter.submitEnteringOrder(amount * 100)
            }
        }
        findViewById<TextView>(R.id.textView106).setOnClickListener {
            val agreementIntent = Intent(hostActivity, WebActivity::class.java)
            agreementIntent.putExtra(WebActivity.getUrlKey(), UrlConfig.getAgreementUrl())
            hostActivity.startActivity(agreementIntent)
        }
        // Shows the default layout in cl_content until showEnteringStatus calls
        // removeSecondaryLayout on the same container.
        showContentLayout()
        presenter.loadEnteringDetail()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from ExitActivity reloads the status. Any other result leaves
        // the current panels as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == ENTERING_UPDATED) {
            showContentLayout()
            presenter.loadEnteringDetail()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Consumes every back press, so the default back handling never runs. It steps from the
        // second panel to the first, or finishes when the first panel is showing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondStepShown) {
                findViewById<ConstraintLayout>(R.id.first).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.second).visibility = View.GONE
                secondStepShown = false
            } else
                hostActivity.finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * A relaunch into this existing instance clears all panels and reloads the status, so stale
     * panels are not left on screen.
     */
    override fun onNewIntent(intent: Intent?) {
        hideAllViews()
        showContentLayout()
        presenter.loadEnteringDetail()
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // onPageEnd and onPageStart use the same page name, so the analytics library can pair them
        // into one page visit.
        MobclickAgent.onPageEnd("商家入住申请页") //统计页面
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("商家入住申请页") //统计页面
    }

    /**
     * Sets every status-specific view to GONE and clears secondStepShown. Each showEnteringStatus
     * call therefore starts from a blank screen, and back finishes the activity until the second
     * panel is opened again.
     */
    private fun hideAllViews() {
        findViewById<ConstraintLayout>(R.id.first).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.second).visibility = View.GONE
        secondStepShown = false
        findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_real).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_ok).visibility = View.GONE
        findViewById<TextView>(R.id.tv_ok).visibility = View.GONE
        findViewById<ImageView>(R.id.imageView80).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.cl_exit).visibility = View.GONE
    }

    fun showContentLayout() {
        val contentLayoutId = R.id.cl_content
        addDefaultLayout(findViewById(contentLayoutId))
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer, so it needs CALL_PHONE.
     * Status 3 requests that permission before calling this.
     */
    fun callPhone(phoneNum: String) {
        val callIntent = Intent(Intent.ACTION_CALL)
        val data = Uri.parse("tel:$phoneNum")
        callIntent.data = data
        startActivity(callIntent)
    }

    /**
     * Clears the default layout and all panels, then sets userType to 1; statuses 2 and 3 raise it
     * to 2. Click listeners are assigned again on each call and replace those from an earlier
     * status. Any status other than 0, 1, 2, 3 and 9 leaves every panel hidden.
     */
    override fun showEnteringStatus(model: EnteringStatusModel) {
        removeSecondaryLayout(findViewById(R.id.cl_content))
        hideAllViews()
        BlackMarketApplication.requireInstance().user?.userType = 1
        when (model.status) {
            0 -> {
                // Statuses 0 and 9 get the same setup. textView159 opens the second panel, and
                // textView121 submits a fixed 299 scaled by 100, that is 29900, through the same
                // presenter call as the picker.
                findViewById<ConstraintLayout>(R.id.first).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textView159).setOnClickListener {
                    findViewById<ConstraintLayout>(R.id.first).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.second).visibility = View.VISIBLE
                    secondStepShown = true
                }
                findViewById<TextView>(R.id.textView121).setOnClickListener {
                    presenter.submitEnteringOrder(299 * 100)
                }
            }
            1 -> {
                findViewById<ConstraintLayout>(R.id.cl_real).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                    // The ID field must hold exactly 18 characters and the name field must not be
                    // empty. If either check fails, a toast is shown and no request is made.
                    if (findViewById<EditText>(R.id.editText5).text.length != 18) {
                        ToastUtils.show(hostActivity, "身份证号不正确！！")
                        return@setOnClickListener
                    }
                    if (findViewById<EditText>(R.id.editText6).text.isEmpty()) {
                        ToastUtils.show(hostActivity, "请输入姓名！！")
                        return@setOnClickListener
                    }
                    // When this succeeds, the presenter reloads the status, so the screen moves to
                    // whichever panel the server reports next.
                    presenter.submitRealName(findViewById<EditText>(R.id.editText5).text.toString(), findViewById<EditText>(R.id.editText6).text.toString())
                }
            }
            2 -> {
                // tv_submit is reused here with new text and a listener that opens the amount
                // picker. tv_ok opens ExitActivity for a result.
                secondStepShown = false
                BlackMarketApplication.requireInstance().user!!.userType = 2
                findViewById<ConstraintLayout>(R.id.cl_ok).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_submit).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_ok).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_submit).text = "保证金充值"
                findViewById<TextView>(R.id.textView164).text = DateUtils.formatDate(DateUtils.parseDate(model.lastEnterDate), "yyyy-MM-dd")
                // A totalAmount of -1 shows a no-limit label instead of a price. Any other value
                // is formatted with a yen sign in front.
                if (model.totalAmount == -1) {
                    findViewById<TextView>(R.id.textView196).text = "无上限"
                } else {
                    findViewById<TextView>(R.id.textView196).text = "￥" + PriceFormatter.formatPriceOrBlank(model.totalAmount)
                }
                findViewById<TextView>(R.id.textView166).text = "￥" + PriceFormatter.formatPriceOrBlank(model.marginMoney)
                findViewById<TextView>(R.id.textView167).setOnClickListener {
                    val listIntent = Intent(hostActivity, EnteringListActivity::class.java)
                    startActivity(listIntent)
                }
                findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                    editMoney.show((hostActivity as AppCompatActivity).supportFragmentManager, null)
                }
                findViewById<TextView>(R.id.tv_web).setOnClickListener {
                    val intent = Intent(hostActivity, WebActivity::class.java)
                    intent.putExtra(WebActivity.getUrlKey(), "https://api.app-host.example//api/web/merchant/limitRules")
                    startActivity(intent)
                }
                findViewById<TextView>(R.id.tv_ok).setOnClickListener {
                    val exitIntent = Intent(hostActivity, ExitActivity::class.java)
                    // Started with ENTERING_UPDATED, so onActivityResult reloads the status when
                    // ExitActivity returns RESULT_OK.
                    this.startActivityForResult(exitIntent, ENTERING_UPDATED)
                }
            }
            3 -> {
                BlackMarketApplication.requireInstance().user!!.userType = 2
                findViewById<ImageView>(R.id.imageView80).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.cl_exit).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.textView23).text = DateUtils.formatDate(DateUtils.parseDate(model.lastEnterDate), "yyyy-MM-dd")
                this.findViewById<TextView>(R.id.textView64).text = DateUtils.formatDate(DateUtils.parseDate(model.quitApplyDate), "yyyy-MM-dd")
                // Each click asks for CALL_PHONE and dials only when the permission is granted.
                // Otherwise a toast asks the user to enable it.
                val rxPermissions = RxPermissions(this)
                findViewById<ImageView>(R.id.imageView80).setOnClickListener {
                    rxPermissions.request(Manifest.permission.CALL_PHONE)
                            .subscribe { granted ->
                                if (granted) {
                                    callPhone("400-000-0000")
                                } else {
                                    ToastUtils.show(hostActivity, "请打开电话权限")
                                }
                            }
                }
            }

            9 -> {
                findViewById<ConstraintLayout>(R.id.first).visibility = View.VISIBLE
                // Same setup as status 0.
                findViewById<TextView>(R.id.textView159).setOnClickListener {
                    findViewById<ConstraintLayout>(R.id.first).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.second).visibility = View.VISIBLE
                    secondStepShown = true
                }
                findViewById<TextView>(R.id.textView121).setOnClickListener {
                    presenter.submitEnteringOrder(299 * 100)
                }
            }
        }
    }
}
