/*
 * Handles the app's login reply. A non-empty idToken is saved to preferences and to the
 * application, and then fetchUser continues the flow. An empty idToken opens BindingActivity with
 * the openId and closes the WeChat screen.
 */
package com.jalberia.blackmarket.wxapi

import android.content.Context
import android.content.Intent
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.entity.OpenModel
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.view.activity.binding.BindingActivity

class WxOpenIdSubscriber(context: Context?, private val presenter: WxLoginPresenter) : RxSubscriber<Any>(context) {

    override fun _onNext(o: Any?) {
        val model = o as OpenModel
        // The loading dialog stays up on this branch, because WxUserSubscriber dismisses it after
        // the user fetch.
        if (model.idToken.length > 0) {
            PreferenceUtils.put("token", model.idToken)
            BlackMarketApplication.getInstance().token = model.idToken
            presenter.fetchUser()
        } else {
            WxLoginPresenter.getLoadingDialog(presenter)?.dismiss()
            // Throws NullPointerException when the host is gone, before any screen is started.
            val intent = Intent(WxLoginPresenter.getHostActivity(presenter) ?: throw NullPointerException(), BindingActivity::class.java)
            intent.putExtra(BindingActivity.openIdKey, model.openId)
            WxLoginPresenter.getHostActivity(presenter)?.startActivity(intent)
            WxLoginPresenter.getHostActivity(presenter)?.finish()
        }
    }

    /**
     * Dismisses before finishing so the dialog does not outlive its activity.
     */
    override fun _onError(s: String?) {
        WxLoginPresenter.getLoadingDialog(presenter)?.dismiss()
        WxLoginPresenter.getHostActivity(presenter)?.finish()
    }

    override fun _onCompleted() {

    }
}
