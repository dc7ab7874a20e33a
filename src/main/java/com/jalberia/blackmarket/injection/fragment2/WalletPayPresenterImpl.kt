/*
 * Presenter behind the code dialog. It pays an order with a verification code through PaymentApi
 * and can ask the server to send a new code. pay shows a ConfirmDialog while the request runs and
 * dismisses it when the request delivers a value, fails or completes. Only on completion does it
 * log an analytics event, tell the view the order was paid, and open the next screen chosen by the
 * deal type. requestCode sends the code request and ignores every outcome.
 */
package com.jalberia.blackmarket.injection.fragment2

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.RequestPayModel
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

class WalletPayPresenterImpl constructor(activity: Activity, retrofit: Retrofit) : BasePresenter<PaymentView>(retrofit, activity), PaymentPresenter {
    private var api: PaymentApi = retrofit.create(PaymentApi::class.java)
    /**
     * One ConfirmDialog is created per presenter and reused by every pay call as a progress
     * indicator.
     */
    private var payManager: ConfirmDialog? = ConfirmDialog.newInstance()


    fun pay(code: String, dealType: Int, orderId: Int) {

        // The presenter's activity must be an AppCompatActivity, or this cast throws.
        payManager?.show((activity as AppCompatActivity).supportFragmentManager, null)

        val payParam = RequestPayModel()
        payParam.dealType = dealType
        payParam.code = code
        payParam.orderId = orderId
        val observable = api.payBalance(payParam)
            .compose(RxResultHelper.ResponseResult())
        // Each callback dismisses the dialog, so it is hidden however the request ends. When a
        // value is followed by completion, dismiss runs twice.
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {
                payManager?.dismiss()
            }

            override fun _onError(msg: String?) {
                payManager?.dismiss()
            }

            override fun _onCompleted() {
                payManager?.dismiss()
                val tag1 = HashMap<String, String>()
                // Tags the pay_order event with a fixed channel value.
                tag1.put("channel", "钱包")
                // 支付成功后添加
                MobclickAgent.onEvent(activity, "pay_order", tag1)
                // The view is told about the payment before any navigation. For deal type 6 it is
                // also told to reset the form.
                view?.onPaid()
                // The deal type passed to pay chooses the screen. Type 5 opens the service
                // controller, type 6 opens EnteringActivity and closes the dialog, and any other
                // type opens the wait screen. Both the first and last branches then trim the
                // activity stack with finishActivitiesAbove.
                when (dealType) {
                     5 -> {
                        val intent = Intent(activity, ServiceControllerActivity::class.java)
                        // The order id is stored under ServiceControllerActivity's productId extra
                        // key.
                        intent.putExtra(ServiceControllerActivity.productId, orderId)
                        activity?.startActivity(intent)
                        AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                    }
                     6 -> {

                        val intent = Intent(activity, EnteringActivity::class.java)
                        activity?.startActivity(intent)
                        view?.let {
                            it.resetForm()
                        }

                    }
                    else -> {
                        val intent = Intent(activity, BuyWaitActivity::class.java)
                        intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)

                         // The deal type is app-wide state. Types 1 and 15 both open the
                         // wait-sell view with the stored productId and advanceOrderType, type 2
                         // opens the advance view, and any other type opens the normal view.
                         val type = BlackMarketApplication.requireInstance().dealType
                        when(type) {
                            1  -> {
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                                intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().productId)
                                intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().advanceOrderType)
                            }
                            2  -> {
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                            }
                            15 -> {
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                                intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.requireInstance().productId)
                                intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.requireInstance().advanceOrderType)
                            }
                            else  -> {
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            }
                        }
                        activity?.startActivity(intent)
                        AppManager.getInstance().finishActivitiesAbove(ProductDetailActivity::class.java, BuyWaitActivity::class.java)

                    }
                }
            }
        })
    }

    /**
     * The dialog's resend button passes its phone number here as code. Every callback is empty, so
     * success and failure both leave the dialog unchanged.
     */
    fun requestCode(code: String) {
        val observable = api.verifyCode(code)
            .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onNext(t: Any?) {

            }

            override fun _onError(msg: String?) {

            }

            override fun _onCompleted() {

            }
        })
    }
}
