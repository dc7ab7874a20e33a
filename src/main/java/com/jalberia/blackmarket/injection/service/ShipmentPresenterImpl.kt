/*
 * Sends a tracking number to the server through ServiceExpressApi for ShipmentDialog. Each of the
 * two calls shows a shared progress dialog, builds an ExpressModel and subscribes through
 * addSubscription. On completion it dismisses the progress dialog and calls the view's onConfirm;
 * on error it only dismisses the progress dialog.
 */
package com.jalberia.blackmarket.injection.service

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.ExpressModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import retrofit2.Retrofit

class ShipmentPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ShipmentView>(retrofit, activity),ShipmentPresenter {

    private val api = retrofit.create(ServiceExpressApi::class.java)
    /**
     * One instance per presenter, shown at the start of each request and dismissed on completion
     * or error.
     */
    private val progressDialog = ConfirmDialog.newInstance()

    fun shipOrder(id: Int, code: String) {
        // Requires the activity to be an AppCompatActivity; otherwise the cast throws before any
        // request is sent.
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = ExpressModel()
        model.orderId = id
        // Unlike submitExpress, this path sets type and no platformId.
        model.type = 3
        model.expressNumber = code
        val observable = api.order(model)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
            }

            override fun _onCompleted() {
                progressDialog?.dismiss()
                this@ShipmentPresenterImpl.view?.onConfirm()
            }

            // Only hides the progress dialog; the shipment dialog stays open and onConfirm is not
            // called.
            override fun _onError(msg: String?) {
                progressDialog?.dismiss()
            }
        })
    }

    fun submitExpress(orderId: Int, express: String, platformId: Int) {
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = ExpressModel()
        model.expressNumber = express
        model.orderId = orderId
        model.platformId = platformId
        api?.let {
            val observable = it.express(model)
                    .compose(RxResultHelper.ResponseResult())
            addSubscription(observable, object : RxSubscriber<Any>(activity) {
                override fun _onNext(t: Any?) {

                }

                override fun _onCompleted() {
                    progressDialog?.dismiss()
                    this@ShipmentPresenterImpl.view?.onConfirm()
                }

                override fun _onError(msg: String?) {
                    progressDialog?.dismiss()
                }
            })
        }

    }
}
