/*
 * Runs the binding screen's network calls through BindingApi. Login shows a loading dialog, stores
 * the returned token and then calls getUser. On success, getUser dismisses the dialog, opens the
 * home screen and closes this one. A completed verification-code request tells the view to start
 * its resend countdown.
 */
package com.jalberia.blackmarket.view.activity.binding

import android.app.Activity
import android.content.Intent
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
import retrofit2.Retrofit

class BindingPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<BindingView>(retrofit,activity),BindingPresenter{

    private val api = retrofit.create(BindingApi::class.java)


    private val loadingDialog = ConfirmDialog.newInstance()

    fun getUser(){
        // Without a stored token the account request is not made at all.
        if (BlackMarketApplication.requireInstance().token.isNullOrEmpty()){
            return
        }
        val observable = api.getUser().compose(RxResultHelper.ResponseResult())
        addSubscription(observable,object :RxSubscriber<Any>(activity){
            override fun _onNext(t: Any?) {
                loadingDialog?.dismiss()
                // Stores the account on the application instance before starting HomeActivity.
                BlackMarketApplication.requireInstance().user = t as UserModel
                val intent = Intent(activity,HomeActivity::class.java)
                activity?.startActivity(intent)
                activity?.finish()
            }

            override fun _onError(message: String?) {
                loadingDialog?.dismiss()
            }

            override fun _onCompleted() {
            }
        })
    }

    fun login(code:LoginRequestModel){
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager,null)
        val observable = api.login(code).compose(RxResultHelper.ResponseResult())
        addSubscription(observable,object :RxSubscriber<Any>(activity){
            override fun _onNext(t: Any?) {
                val tokenModel = t as TokenModel
                // The token is saved both to preferences under "token" and on the application
                // instance, which getUser checks next.
                PreferenceUtils.put("token",tokenModel.idToken)
                BlackMarketApplication.requireInstance().token = tokenModel.idToken
                getUser()
            }

            override fun _onError(message: String?) {
                loadingDialog?.dismiss()
            }

            override fun _onCompleted() {
            }
        })
    }

    fun getVerifyCode(code:String){
        val observable = api.getVerifyCode(code).compose(RxResultHelper.ResponseResult())
        addSubscription(observable,object :RxSubscriber<Any>(activity){
            override fun _onNext(t: Any?) {
            }

            // The countdown starts on completion rather than on each item, so only after the
            // request has finished without error.
            override fun _onCompleted() {
                view?.startCountDown()
            }

            override fun _onError(message: String?) {
            }
        })
    }

}
