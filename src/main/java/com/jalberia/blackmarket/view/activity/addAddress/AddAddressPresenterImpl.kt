/*
 * Loads the province list and submits addresses for AddAddressActivity through an AddAddressApi
 * created from the injected Retrofit. Both calls pass through RxResultHelper.ResponseResult and
 * are registered with addSubscription, each with an RxSubscriber given the activity. loadAreas
 * fills provinces, which the activity reads when it opens the picker, and has the view show its
 * content whether loading ends or fails. addAddress finishes the activity when a result arrives.
 */
package com.jalberia.blackmarket.view.activity.addAddress

import android.app.Activity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.ProvinceModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class AddAddressPresenterImpl(
        activity: Activity,

        retrofit: Retrofit
) : BasePresenter<AddAddressView>(retrofit, activity), AddAddressPresenter {
    private val api: AddAddressApi
    /**
     * Starts empty and is replaced, never appended to, by each load that delivers a result; the
     * activity treats an empty list as not loaded yet.
     */
    var provinces = ArrayList<ProvinceModel>()

    init {
        api = retrofit.create(AddAddressApi::class.java)
    }

    fun loadAreas() {
        val observable = api.getArea().compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(result: Any?) {
                provinces = result as ArrayList<ProvinceModel>
            }

            override fun _onCompleted() {
                // _onError also calls showContent, so the screen leaves the placeholder after a
                // failure too.
                getView()?.showContent()
            }

            override fun _onError(message: String?) {
                getView()?.showContent()
            }
        })
    }

    fun addAddress(address: AddressModel) {
        val observable = api.addAddress(address).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(result: Any?) {
                    getActivity()!!.finish()
            }

            override fun _onCompleted() {
            }

            override fun _onError(message: String?) {
            }
        })
    }


}
