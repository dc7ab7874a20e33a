/*
 * Refreshes the logged-in user's account for the wallet screen. loadUser fetches it through the
 * Retrofit API, and the subscriber stores the result on the application object. On completion the
 * subscriber asks the attached view to redraw its balance from that object.
 */
package com.jalberia.blackmarket.view.activity.wallet

import android.app.Activity
import android.content.Context

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber

import retrofit2.Retrofit

class WalletPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<WalletView>(retrofit, activity), WalletPresenter {
    private val api: WalletApi = retrofit.create(WalletApi::class.java)

    fun loadUser() {
        // Only refresh the account when logged in
        if (!BlackMarketApplication.instance.token.isNullOrEmpty()) {
            val observable = api.getUser().compose(RxResultHelper.ResponseResult())
            addSubscription(observable, UserSubscriber(activity))
        }
    }

    inner class UserSubscriber constructor(context: Context) : RxSubscriber<Any>(context) {

        override fun _onNext(result: Any?) {
            // The subscriber is typed Any, so this cast relies on the composed stream emitting a
            // UserModel.
            val userModel = result as UserModel
            BlackMarketApplication.instance.user = userModel
        }

        /**
         * Errors give no view update, so the screen keeps whatever balance it last showed.
         */
        override fun _onError(message: String?) {

        }

        override fun _onCompleted() {
            // view is nullable, so a detached screen gets no callback. The redraw comes on
            // completion, after _onNext has replaced the cached user.
            view?.showBalance()
        }
    }
}
