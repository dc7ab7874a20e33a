/*
 * Withdrawal screen that lets the user request a payout from their wallet balance. initData sets
 * up the amount field, wires the submit button to presenter.withdraw and starts
 * presenter.loadUser. Every onStart calls presenter.loadWallet. The presenter answers through
 * showAccount and showBalance. showBalance reads the user that loadUser's subscriber has just
 * stored on BlackMarketApplication, so it can only run after that store.
 */
package com.jalberia.blackmarket.view.activity.withdraw

import android.os.Bundle
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.WithDrawModel
import com.jalberia.blackmarket.view.customView.DecimalDigitsInputFilter
import kotlinx.android.synthetic.main.activity_with_draw.*

class WithDrawActivity : BaseMvpActivity<WithDrawView, WithDrawPresenterImpl>(), WithDrawView {
    override fun showAccount(model: WithDrawModel) {
        // The model comes from loadWallet and is shown only when its accountTypeLabel is
        // non-empty.
        textView96.text = "${model.accountTypeLabel}：  ${model.nickname}，  用户名"
    }

    override fun onStart() {
        super.onStart()
        // Because this runs on every return to the screen, the account is fetched again each time;
        // with no account set, the presenter opens account setup and closes this screen.
        presenter.loadWallet()
    }

    override fun showBalance() {
        // The balance is divided by 100.0f for display, so a balance of 12345 shows as 123.45. The
        // user!! here relies on loadUser having stored the user just before calling this.
        textView102.text = "账户余额￥${BlackMarketApplication.requireInstance().user!!.balance / 100.0f}"
        // The fill-all listener is attached only once the balance has arrived, so tapping it
        // earlier does nothing; each showBalance call replaces it.
        tv_all.setOnClickListener {
            // The balance is a Float, so the fraction is kept: a balance of 12345 fills in 123.45.
            et_money.setText((BlackMarketApplication.requireInstance().user!!.balance / 100).toString())
        }
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    override fun initData(bundle: Bundle?) {
        tv_title_main.text = "提现"
        initBackButton()
        // The filter is given 2, the same scale that withdraw rounds to.
        et_money.filters = arrayOf(DecimalDigitsInputFilter(2))
        textView104.setOnClickListener {
            // 输入不是有效金额时不提交
            val money = et_money.text.toString().toBigDecimalOrNull() ?: return@setOnClickListener
            // The parsed value is passed without scaling; withdraw rounds it to two places.
            presenter.withdraw(money)
        }
        // With no token, loadUser makes no request, so showBalance never runs.
        presenter.loadUser()
    }

    override fun getLayoutId(): Int = R.layout.activity_with_draw
    companion object {
        /**
         * The presenter passes this code to startActivityForResult when it opens account setup.
         */
        val requestCode = 3
    }
}
