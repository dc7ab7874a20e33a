/*
 * Drives the login screen's network work: asking the server for an SMS code, signing in with a
 * platform token, and fetching the account once a token is stored. loginWithQq posts the token and
 * openid, and QqLoginSubscriber then does one of two things. If an idToken comes back it is saved
 * and loadUser is called; if not, BindingActivity opens with the openid. loadUser reaches
 * LoginSubscriber, which stores the user and moves on to RouterActivity or HomeActivity depending
 * on redirect. setRedirect has to be called before these requests for the redirect to take effect,
 * and the subscribers share the loading dialog shown before each request.
 */
package com.jalberia.blackmarket.view.activity.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.LoginModel
import com.jalberia.blackmarket.entity.OpenModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.PreferenceUtils
import com.jalberia.blackmarket.view.activity.binding.BindingActivity
import com.jalberia.blackmarket.view.activity.code.CodeActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.router.RouterActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

class LoginPresenter2(activity: Activity, retrofit: Retrofit): BasePresenter<LoginView>(retrofit, activity), LoginPresenter {
    /**
     * Requests the account only when the application already holds a non-empty token; with a null
     * or empty token nothing is sent and the dialog is left as it is.
     */
    override fun loadUser() {
        if(!BlackMarketApplication.requireInstance().token.isNullOrEmpty()) {
            addSubscription(api.getAccount().compose(RxResultHelper.ResponseResult()), LoginSubscriber(activity, this))
        }
    }

    /**
     * Read only in the redirect branches, and setRedirect assigns it in the same call that sets
     * redirect, so it is initialized whenever redirect is true.
     */
    lateinit var uri: Uri

    /**
     * The private setter means redirect can become true only through setRedirect, which always
     * sets uri with it.
     */
    var redirect = false
        private set

    fun setRedirect(redirect: Boolean, uri: Uri) {
        this.redirect = redirect
        this.uri = uri
    }

    /**
     * Shows the dialog and asks the server to send a code to phone. On completion it opens
     * CodeActivity with the phone, plus the hasView flag and uri when redirecting, then finishes
     * this screen.
     */
    override fun sendCode(phone: String) {
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        addSubscription(api.sendVerifyCode(phone).compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                loadingDialog?.dismiss()
                view?.enableSubmit()
                val intent = Intent(activity, CodeActivity::class.java)
                intent.putExtra(CodeActivity.phoneKey, phone)
                if(redirect) {
                    intent.putExtra(CodeActivity.hasViewKey, true)
                    intent.data = uri
                }
                activity?.startActivity(intent)
                activity?.finish()
            }

            // The result value is unused; navigation waits for _onCompleted.
            override fun _onNext(`object`: Any?) {

            }

            // On failure the dialog closes and submit is enabled again so the user can retry; no
            // navigation happens.
            override fun _onError(s: String?) {
                loadingDialog?.dismiss()
                view?.enableSubmit()
            }
        })
    }

    /**
     * Posts the token and openid as a LoginModel to the "qq" platform login endpoint, and
     * QqLoginSubscriber handles the reply.
     */
    override fun loginWithQq(token: String, openid: String) {
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        addSubscription(api.loginWithPlatform("qq", LoginModel().apply {
            accessToken = token
            openId = openid
        }).compose(RxResultHelper.ResponseResult()), QqLoginSubscriber(activity, this))
    }

    /**
     * Property initializers run in the constructor, so api exists before any request method can be
     * called.
     */
    private val api: LoginApi = retrofit.create(LoginApi::class.java)
    /**
     * One dialog instance is reused by every request, and the nested subscribers reach it through
     * their presenter reference.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    private class QqLoginSubscriber(context: Context?, private val presenter: LoginPresenter2) : RxSubscriber<Any>(context) {
        override fun _onError(s: String?) {
            presenter.loadingDialog?.dismiss()
        }

        override fun _onNext(`object`: Any?) {
            // The result arrives untyped, so a reply of another type throws ClassCastException at
            // this cast.
            `object` as OpenModel
            // A non-empty idToken is persisted under "token" and set on the application before
            // loadUser runs, because loadUser skips the request without it; the dialog stays up
            // until LoginSubscriber closes it.
            if(`object`.idToken.isNotEmpty()) {
                PreferenceUtils.put("token", `object`.idToken)
                BlackMarketApplication.requireInstance().token = `object`.idToken
                presenter.loadUser()
            }else{
                presenter.loadingDialog?.dismiss()
                val intent = Intent(presenter.activity!!, BindingActivity::class.java)
                intent.putExtra(BindingActivity.openIdKey, `object`.openId)
                presenter.activity?.startActivity(intent)
            }
        }

        override fun _onCompleted() {
        }
    }

    private class LoginSubscriber(context: Context?, private val presenter: LoginPresenter2) : RxSubscriber<Any>(context) {
        override fun _onError(s: String?) {
            presenter.loadingDialog?.dismiss()
        }

        override fun _onNext(`object`: Any?) {
            presenter.loadingDialog?.dismiss()
            `object` as UserModel
            BlackMarketApplication.requireInstance().user = `object`
            // Logs a login analytics event tagged with the "QQ" channel.
            MobclickAgent.onEvent(presenter.activity, "login", hashMapOf("channel" to "QQ"))

            // With redirect set, RouterActivity receives the stored uri as its data; otherwise
            // HomeActivity opens. This screen finishes in both cases.
            if(presenter.redirect) {
                val intent = Intent(presenter.activity, RouterActivity::class.java)
                intent.data = presenter.uri
                presenter.activity?.startActivity(intent)
                presenter.activity?.finish()
            }else{
                val intent = Intent(presenter.activity, HomeActivity::class.java)
                presenter.activity?.startActivity(intent)
                presenter.activity?.finish()
            }
        }

        override fun _onCompleted() {
        }
    }
}
