/*
 * Receives the WeChat access token and openid and picks what to do with them from type. Two
 * literal values lead to binding calls, and anything else leads to login. On error it only
 * finishes the host, since no loading dialog has been shown yet at this stage.
 */
package com.jalberia.blackmarket.wxapi

import android.content.Context
import com.jalberia.blackmarket.entity.BandingModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.WxOpenModel
import com.jalberia.blackmarket.net.RxSubscriber

class WxTokenSubscriber(context: Context?, private val presenter: WxLoginPresenter, code: String, private val type: String) : RxSubscriber<Any>(context) {
    override fun _onNext(o: Any?) {
        val wxOpenModel = o as WxOpenModel
        // For example, type "wechat_binding" calls bindWeixin; "account_banding" calls
        // bindAccount; "" or any other string logs in.
        if (type == "wechat_binding") {
            val wxBindingModel = LoginModel()
            wxBindingModel.accessToken = wxOpenModel.access_token
            wxBindingModel.openId = wxOpenModel.openid
            presenter.bindWeixin(wxBindingModel)
        } else if (type == "account_banding") {
            val bandingModel = BandingModel()
            // A fixed accountType of 1 goes with every account bound through this path.
            bandingModel.accountType = 1
            bandingModel.accessToken = wxOpenModel.access_token
            bandingModel.openId = wxOpenModel.openid
            presenter.bindAccount(bandingModel)
        } else {
            // login is private, so it is reached through the companion function.
            WxLoginPresenter.loginWithToken(presenter, wxOpenModel.access_token, wxOpenModel.openid)
        }
    }

    override fun _onError(s: String?) {
        WxLoginPresenter.getHostActivity(presenter)?.finish()
    }

    override fun _onCompleted() {

    }
}
