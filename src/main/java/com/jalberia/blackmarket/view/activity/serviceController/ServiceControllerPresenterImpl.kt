/*
 * Loads one service order and hands it to ServiceControllerView. loadOrderDetail builds the detail
 * request, passes it through RxResultHelper.ResponseResult and registers it with a
 * DetailSubscriber through addSubscription. The subscriber calls showOrder with the result or
 * showQueryError on error. Its _onCompleted does nothing.
 */
package com.jalberia.blackmarket.view.activity.serviceController

import android.app.Activity
import android.content.Context
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.IdentificationOrderModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class ServiceControllerPresenterImpl constructor(activity: Activity, retrofit: Retrofit) :
        BasePresenter<ServiceControllerView>(retrofit, activity), ServiceControllerPresenter {
    private val api: ServiceControllerApi?

    fun loadOrderDetail(serviceId: Int) {
        if (api != null) {
            val subscription = api.detail(serviceId)
                    .compose(RxResultHelper.ResponseResult())
            addSubscription(subscription, DetailSubscriber(activity, this, serviceId))
        }
    }

    init {
        api = retrofit.create(ServiceControllerApi::class.java)
    }

    private class DetailSubscriber constructor(context: Context, private val presenter: ServiceControllerPresenterImpl, id: Int) : RxSubscriber<Any>(context) {
        override fun _onError(message: String) {
            // No update happens when view is null.
            presenter.view?.showQueryError()
        }

        override fun _onCompleted() {
        }

        /**
         * The subscriber is typed RxSubscriber<Any>, so the item is cast back to
         * IdentificationOrderModel before it is shown.
         */
        override fun _onNext(t: Any?) {
            val model = t as IdentificationOrderModel
            presenter.view?.showOrder(model)
        }

    }
}
