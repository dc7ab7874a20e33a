/*
 * Runs the network calls behind the entering screen and reports back through EnteringView. Each
 * request goes through RxResultHelper.ResponseResult and is registered with addSubscription.
 * Subscribers receive data as Any, so each result is cast to the expected model. A submitted real
 * name leads to a new status load, and a created order opens a PaymentDialog. Both submit methods
 * share one loading dialog, which is shown when a submit starts and dismissed on completion or
 * error.
 */
package com.jalberia.blackmarket.view.activity.entering

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.EnteringOrderModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.OrderModel
import com.jalberia.blackmarket.entity.RealModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit

class EnteringPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<EnteringView>(retrofit, activity), EnteringPresenterContract {

    private val api: EnteringApi = retrofit.create(EnteringApi::class.java)
    private val loadingDialog = ConfirmDialog.newInstance()

    /**
     * Passes the loaded status to the view if one is attached. Completion and errors do nothing
     * here, so the screen keeps whatever it showed before.
     */
    fun loadEnteringDetail() {
        addSubscription(api.getEnteringDetail()
                .compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {

            override fun _onNext(data: Any?) {
                val model = data as EnteringStatusModel
                getView()?.showEnteringStatus(model)
            }

            override fun _onCompleted() {
            }

            override fun _onError(message: String?) {
            }
        })
    }

    fun submitRealName(code: String, name: String) {
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = RealModel()
        model.idCardNo = code
        model.realName = name
        addSubscription(api.realInit(model)
                .compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {

            override fun _onNext(data: Any?) {
                loadEnteringDetail()
            }

            override fun _onCompleted() {
                loadingDialog?.dismiss()
            }

            override fun _onError(message: String?) {
                loadingDialog?.dismiss()
            }
        })
    }

    fun submitEnteringOrder(amount: Int) {
        // Shows the shared loading dialog only if it is not already added, because showing an
        // added fragment again fails.
        if (!loadingDialog.isAdded) {
            loadingDialog.show((activity as AppCompatActivity).supportFragmentManager, null)
        }
        val model = EnteringOrderModel()
        // The caller has already scaled the amount, and it is sent as a string, so 29900 becomes
        // "29900".
        model.totalAmount = amount.toString()
        addSubscription(api.createOrder(model)
                .compose(RxResultHelper.ResponseResult()), object : RxSubscriber<Any>(activity) {

            override fun _onNext(data: Any?) {
                val order = data as OrderModel
                // Gives PaymentDialog the server's order id and the same scaled amount. Its close
                // listener does nothing.
                val dialog = PaymentDialog.newInstance(order.orderId, amount, 6)
                dialog.dissmiss = OrderDialogCloseListener()
                dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
            }

            override fun _onCompleted() {
                loadingDialog?.dismiss()
            }

            override fun _onError(message: String?) {
                loadingDialog?.dismiss()
            }
        })
    }
}
