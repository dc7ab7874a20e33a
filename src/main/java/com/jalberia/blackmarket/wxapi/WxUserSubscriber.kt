/*
 * Finishes a successful WeChat login once the user profile arrives. It dismisses the loading
 * dialog, stores the user on the application, sends a "login" analytics event tagged with the
 * WeChat channel, opens HomeActivity and closes the host. On error it dismisses the dialog and
 * closes the host.
 */
package com.jalberia.blackmarket.wxapi

import android.content.Context
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.umeng.analytics.MobclickAgent

class WxUserSubscriber(context: Context?, private val presenter: WxLoginPresenter) : RxSubscriber<Any>(context) {
    override fun _onNext(o: Any?) {
        WxLoginPresenter.getLoadingDialog(presenter)?.dismiss()
        val userModel = o as UserModel
        // Stored on the application so later screens can read the signed-in user.
        BlackMarketApplication.getInstance().user = userModel
        val map = HashMap<String, String>()
        map["channel"] = "微信"
        MobclickAgent.onEvent(WxLoginPresenter.getHostActivity(presenter), "login", map)
        val intent = Intent(WxLoginPresenter.getHostActivity(presenter), HomeActivity::class.java)
        // The host activity is started from before it is finished, so HomeActivity replaces it.
        WxLoginPresenter.getHostActivity(presenter)?.startActivity(intent)
        WxLoginPresenter.getHostActivity(presenter)?.finish()
    }

    override fun _onError(s: String?) {
        WxLoginPresenter.getLoadingDialog(presenter)?.dismiss()
        WxLoginPresenter.getHostActivity(presenter)?.finish()
    }

    override fun _onCompleted() {

    }
}
