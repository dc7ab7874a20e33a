/*
 * Builds HomeApi from the injected Retrofit and loads the user account for the home screen,
 * storing the result on the application object.
 */
package com.jalberia.blackmarket.view.activity.home

import android.app.Activity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxNotLoginSubscriber
import com.jalberia.blackmarket.net.RxResultHelper
import retrofit2.Retrofit

class HomePresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<HomeView>(retrofit, activity), HomePresenter {

    private val api: HomeApi = retrofit.create(HomeApi::class.java)

    // 获取用户信息
    fun fetchUser() {
        // Only a null token skips the request; an empty token still sends it.
        if (BlackMarketApplication.requireInstance().token != null) {
            val observable = api.getUser().compose(RxResultHelper.ResponseResult())
            addSubscription(observable, UserSubscriber())
        }
    }

    /**
     * Each emitted value is cast to UserModel, so the ResponseResult transform must deliver that
     * type; completion and errors leave the stored user unchanged.
     */
    internal class UserSubscriber : RxNotLoginSubscriber<Any>() {
        override fun _onNext(o: Any?) {
            val user = o as UserModel
            BlackMarketApplication.requireInstance().user = user
        }

        override fun _onCompleted() {

        }

        override fun _onError() {

        }


    }
}
