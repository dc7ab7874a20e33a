/*
 * Presenter that fetches the identification home data and hands it to the view. It creates the
 * Retrofit API from the injected instance and passes the response through RxResultHelper. It
 * registers the subscription with addSubscription and forwards the unwrapped model to the attached
 * view.
 */
package com.jalberia.blackmarket.identification.home

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.IdentificationHomeModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class IdentificationPresenterImpl : BasePresenter<IdentificationView>, IdentificationPresenter{

    private var api: IdentificationApi

    constructor(activity: Activity, retrofit: Retrofit):super(retrofit,activity){
        // The API proxy is created once per presenter from the Retrofit instance it was given.
        api = retrofit.create(IdentificationApi::class.java)

    }


    fun loadHome(){
        val observable = api
            .getHome()
            .compose(RxResultHelper.ResponseResult())

        // Errors and completion are ignored here, so a failed load leaves both counters unchanged.
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(o: Any?) {
                // The subscriber is typed Any, so this cast assumes ResponseResult emits an
                // IdentificationHomeModel.
                val result = o as IdentificationHomeModel

                // The safe call skips the update when no view is attached.
                view?.showHome(result)
            }

            override fun _onError(s: String?) {

            }

            override fun _onCompleted() {

            }
        })
    }


}
