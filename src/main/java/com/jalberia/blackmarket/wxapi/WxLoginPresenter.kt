/*
 * Signs in or links an account through WeChat. fetchAccessToken trades an authorization code for a
 * WeChat access token and openid, and WxTokenSubscriber then sends that pair to bindWeixin,
 * bindAccount or login, depending on type. login posts the pair to the app's own API.
 * WxOpenIdSubscriber stores the returned token and calls fetchUser, and WxUserSubscriber then
 * opens the home screen. The loading dialog shown by login is reached by the subscribers through
 * the companion accessors, and each subscriber's error handler finishes the host activity.
 */
package com.jalberia.blackmarket.wxapi

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.google.gson.GsonBuilder
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.config.UrlConfig
import com.jalberia.blackmarket.entity.BandingModel
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.ResponseConverterFactory
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.view.activity.user.UserActivity
import com.jalberia.blackmarket.view.activity.withdraw.WithDrawActivity
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class WxLoginPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<WxEntryView>(retrofit, activity), WxEntryPresenter {

    /**
     * Built from the injected Retrofit and used for the login, user and both bind calls. The
     * WeChat token call goes through wxApi instead.
     */
    private val userApi: WxLoginApi = retrofit.create(WxLoginApi::class.java)

    /**
     * Assigned only inside fetchAccessToken, so reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wxApi: WxOpenApi

    /**
     * Created once per presenter. Only login shows it, and WxOpenIdSubscriber and WxUserSubscriber
     * dismiss it, so the bind flows never display it.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    /**
     * Does nothing when the application token is null or empty, so a caller must set the token
     * first, as WxOpenIdSubscriber does before calling this.
     */
    fun fetchUser() {
        val token = BlackMarketApplication.getInstance().token
        if (!token.isNullOrEmpty()) {
            val userObservable = userApi.getUser()
                    .compose(RxResultHelper.ResponseResult())
            addSubscription(userObservable, WxUserSubscriber(hostActivity, this))
        }
    }

    private fun login(accessToken: String, openId: String) {
        // The cast requires the host to be an AppCompatActivity; any other Activity throws
        // ClassCastException here.
        loadingDialog?.show((hostActivity as AppCompatActivity).supportFragmentManager, null)
        val model = LoginModel()
        model.accessToken = accessToken
        model.openId = openId
        val loginObservable = userApi.login("weixin", model)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(loginObservable, WxOpenIdSubscriber(hostActivity, this))
    }

    /**
     * type is only read later by WxTokenSubscriber: "wechat_binding" binds WeChat,
     * "account_banding" binds a withdraw account, and any other value logs in.
     */
    fun fetchAccessToken(code: String, type: String) {
        val httpClient = OkHttpClient.Builder()
                .readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
        // A fresh client is built on every call. ResponseConverterFactory is added before Gson,
        // and Retrofit asks converter factories in order, so it gets the first chance at each
        // body.
        val retrofit2 = Retrofit.Builder().baseUrl(UrlConfig.getWeChatUrl())
                .client(httpClient.build())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build()
        wxApi = retrofit2.create(WxOpenApi::class.java)
        val accessTokenObservable = wxApi.getAccessToken("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET",
                code, "authorization_code").compose(RxResultHelper.ResponseResult())
        addSubscription(accessTokenObservable, WxTokenSubscriber(hostActivity, this, code, type))
    }

    fun bindAccount(bandingModel: BandingModel) {
        val bindAccountObservable = userApi.bindAccount(bandingModel).compose(RxResultHelper.ResponseResult())
        // Both outcomes close this activity. The withdraw account screen underneath then reloads
        // the wallet on restart and opens the one withdraw screen.
        addSubscription(bindAccountObservable, object : RxSubscriber<Any>(hostActivity) {
            override fun _onNext(o: Any?) {

            }

            override fun _onError(s: String?) {
                this@WxLoginPresenter.hostActivity?.finish()
            }

            override fun _onCompleted() {
                this@WxLoginPresenter.hostActivity?.finish()
            }
        })
    }

    /**
     * Only a completed call opens UserActivity before finishing. An error just finishes the host.
     */
    fun bindWeixin(loginModel: LoginModel) {
        val bindOauthObservable = userApi.bindOauth("weixin", loginModel).compose(RxResultHelper.ResponseResult())
        addSubscription(bindOauthObservable, object : RxSubscriber<Any>(hostActivity) {
            override fun _onNext(o: Any?) {

            }

            override fun _onError(s: String?) {
                this@WxLoginPresenter.hostActivity?.finish()
            }

            override fun _onCompleted() {
                val intent = Intent(this@WxLoginPresenter.hostActivity, UserActivity::class.java)
                this@WxLoginPresenter.hostActivity?.startActivity(intent)
                this@WxLoginPresenter.hostActivity?.finish()
            }
        })
    }

    // Accessors used by the subscribers declared in their own files
    companion object {
        /**
         * login is private, so the subscribers in other files reach it and the two fields below
         * through these functions.
         */
        fun loginWithToken(wxLoginPresenter: WxLoginPresenter, access_token: String, openid: String) {
            wxLoginPresenter.login(access_token, openid)
        }

        fun getLoadingDialog(wxLoginPresenter: WxLoginPresenter): ConfirmDialog? {
            return wxLoginPresenter.loadingDialog
        }

        fun getHostActivity(wxLoginPresenter: WxLoginPresenter): Activity? {
            return wxLoginPresenter.hostActivity
        }
    }
}
