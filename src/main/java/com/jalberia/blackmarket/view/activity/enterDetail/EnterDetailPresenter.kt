/*
 * Drives the entry-detail screen: it loads the entry status for the view and creates an entry
 * order. While the order request runs, a ConfirmDialog is shown as a loading indicator. A
 * successful order refreshes the status and opens a PaymentDialog.
 */
package com.jalberia.blackmarket.view.activity.enterDetail

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.EnteringOrderModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.OrderModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import retrofit2.Retrofit
import rx.Observable

class EnterDetailPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<EnterDetailView>(retrofit, activity), EnterDetailPresenterIface {
    private val api: EnterDetailApi
    private var loadingDialog: ConfirmDialog? = null

    /**
     * Built once per presenter, so every createOrder call shows the same dialog instance.
     */
    init {
        api = retrofit.create(EnterDetailApi::class.java)
        loadingDialog = ConfirmDialog.newInstance()
    }


    fun createOrder() {
        // Showing a fragment that is already added fails in FragmentManager, so a second tap while
        // a request is pending does not show it again.
        if (loadingDialog?.isAdded != true) {
            loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        }

        val model = EnteringOrderModel()
        model.totalAmount = "299"

        val observable: Observable<OrderModel>
        observable = api.createOrder(model)
                .compose(RxResultHelper.ResponseResult<OrderModel>())
        addSubscription(observable, object : RxSubscriber<OrderModel>(activity) {
            override fun _onNext(orderModel: OrderModel) {
                // The status is reloaded first, so the screen updates while the payment dialog is
                // open.
                loadEnteringDetail()

                val fragment = PaymentDialog.newInstance(orderModel.orderId, 29900, 6)
                fragment.dissmiss = PaymentCloseListener()
                fragment.show((activity as AppCompatActivity).supportFragmentManager, null)
            }

            override fun _onCompleted() {
                loadingDialog?.dismiss()
            }

            // The loading dialog is dismissed on both completion and error, so it never stays up
            // after the request ends.
            override fun _onError(msg: String) {
                loadingDialog?.dismiss()
            }
        })
    }

    fun loadEnteringDetail() {
        val observable: Observable<EnteringStatusModel>
        observable = api.getEnteringDetail()
                .compose(RxResultHelper.ResponseResult<EnteringStatusModel>())
        addSubscription(observable, object : RxSubscriber<EnteringStatusModel>(activity) {
            override fun _onNext(enteringStatusModel: EnteringStatusModel) {
                view?.showStatus(enteringStatusModel)
            }

            override fun _onError(msg: String) {
                // Without a status there is nothing to show, so a failed load closes the screen.
                activity.finish()
            }

            override fun _onCompleted() {

            }
        })
    }
}
