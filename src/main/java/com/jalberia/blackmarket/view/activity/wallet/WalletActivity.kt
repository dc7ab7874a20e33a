/*
 * Shows the signed-in user's wallet balance and opens the withdrawal, coupon and fund-detail
 * screens. The balance is drawn first from the user cached on the application object. On each
 * start the presenter refetches the account, replaces that cached user and calls showBalance back.
 * Page start and end are reported to analytics while the screen is in the foreground.
 */
package com.jalberia.blackmarket.view.activity.wallet

import android.content.Intent
import android.os.Bundle

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.view.activity.coupon.CouponActivity
import com.jalberia.blackmarket.view.activity.fundDetail.FundDetailActivity
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.activity_wallet.*

class WalletActivity : BaseMvpActivity<WalletView, WalletPresenterImpl>(), WalletView {

    override fun getLayoutId(): Int = R.layout.activity_wallet

    // Builds the Dagger activity component from the network component and the activity module,
    // then injects this activity's dependencies.
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .netModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(bundle: Bundle?) {
        tv_title_main.text = "钱包"
        // Guarded because showBalance dereferences the cached user with !!. Without a cached user,
        // the balance is first drawn when the presenter's fetch completes.
        if (BlackMarketApplication.instance.user != null) {
            // Balance is stored in cents
            showBalance()
        }

        initBackButton()

        tv_tixian.setOnClickListener {
            val intent = Intent(activity, WithDrawActivity::class.java)
            startActivity(intent)
        }

        cl_coupon.setOnClickListener {
            val intent = Intent(activity, CouponActivity::class.java)
            startActivity(intent)
        }

        cl_detail.setOnClickListener {
            val intent = Intent(activity, FundDetailActivity::class.java)
            startActivity(intent)
        }
    }

    // Runs on every return to this screen, including back from withdrawal, so the balance is
    // refetched after changes made elsewhere.
    override fun onStart() {
        super.onStart()
        presenter.loadUser()
    }

    // Reads the balance from the application-wide user rather than a parameter, so it must only
    // run once that user is set. The value is truncated to Int before formatting.
    override fun showBalance() {
        tv_money.text = PriceFormatter.formatPriceOrDash(BlackMarketApplication.instance.user!!.balance.toInt())
    }

    override fun onResume() {
        super.onResume()
        // The same page label is passed to onPageEnd in onPause, so both strings must stay
        // identical for the page visit to pair up.
        MobclickAgent.onPageStart("我的钱包页")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("我的钱包页")
    }
}
