/*
 * Drives login for the code screen. login shows a loading dialog, posts the request, stores the
 * returned token in preferences and on the application, then calls fetchUser to load the account.
 * UserInfoSubscriber stores the user, logs an analytics event, opens either the router screen with
 * the saved Uri or the home screen, and finishes the activity. The dialog is dismissed on a login
 * error, on a user-fetch error and on the user result. sendVerifyCode requests a new code and
 * restarts the view's countdown whether the request completes or fails.
 */
package com.jalberia.blackmarket.view.activity.code

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.LoginRequestModel
import com.jalberia.blackmarket.entity.TokenModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.router.RouterActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

class CodePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<CodeView>(retrofit, activity), CodePresenter {

    private val api: CodeApi = retrofit.create(CodeApi::class.java)
    /**
     * One dialog is shared by login and UserInfoSubscriber, which dismisses it through the
     * presenter.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    private var fromRouter: Boolean = false
    /**
     * Set only through setRouteInfo, on a router launch. UserInfoSubscriber reads it only after
     * getFromRouter returns true.
     */
    private lateinit var uri: Uri

    fun getUri() = uri

    fun getFromRouter() = fromRouter

    fun setRouteInfo(fromRouter: Boolean, uri: Uri) {
        this.fromRouter = fromRouter
        this.uri = uri
    }

    fun fetchUser() {
        val token = BlackMarketApplication.requireInstance().token
        // Nothing is fetched when the token is null or empty. login sets the token just before
        // calling this.
        if (!token.isNullOrEmpty()) {
            val observable = api.getUser().compose(RxResultHelper.ResponseResult())
            addSubscription(observable, UserInfoSubscriber(activity, this@CodePresenterImpl))
        }
    }

    fun login(loginModel: LoginRequestModel) {
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val observable = api.login(loginModel).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
            }

            override fun _onNext(t: Any?) {
                // The composed login stream is expected to emit a TokenModel here.
                val model = t as TokenModel
                PreferenceUtils.put("token", model.idToken)
                BlackMarketApplication.requireInstance().token = model.idToken
                fetchUser()
            }

            override fun _onError(msg: String?) {
                loadingDialog?.dismiss()
            }
        })
    }

    fun sendVerifyCode(phone: String) {
        val observable = api.getVerifyCode(phone).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            // The countdown restarts on completion and on error alike, so the resend label is
            // always locked again.
            override fun _onCompleted() {
                view?.startCountDown()
            }

            override fun _onNext(t: Any?) {
            }

            override fun _onError(msg: String?) {
                view?.startCountDown()
            }
        })
    }

    /**
     * A nested class rather than an inner one, so it reaches the dialog and the route state only
     * through the presenter it is given.
     */
    class UserInfoSubscriber(context: Context?, val presenter: CodePresenterImpl) : RxSubscriber<Any>(context) {

        override fun _onCompleted() {
        }

        override fun _onError(msg: String?) {
            presenter.loadingDialog?.dismiss()
        }

        override fun _onNext(t: Any?) {
            presenter.loadingDialog?.dismiss()
            val model = t as UserModel
            BlackMarketApplication.requireInstance().user = model
            val map = HashMap<String, String>()
            map["channel"] = "手机"
            MobclickAgent.onEvent(presenter.activity, "login", map)
            // A router launch goes back to RouterActivity with the saved Uri. Otherwise the user
            // lands on HomeActivity. Either way the code screen finishes.
            if (presenter.getFromRouter()) {
                val intent1 = Intent(presenter.activity, RouterActivity::class.java)
                intent1.data = presenter.getUri()
                presenter.activity?.startActivity(intent1)
                presenter.activity?.finish()
            } else {
                val intent1 = Intent(presenter.activity, HomeActivity::class.java)
                presenter.activity?.startActivity(intent1)
                presenter.activity?.finish()
            }
        }
    }
}
