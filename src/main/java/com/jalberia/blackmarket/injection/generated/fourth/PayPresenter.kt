/*
 * Requests an order payment or a verify code from the server and sends the user to the next screen
 * once the result is known. payOrder shows the busy dialog, stores dealType and orderId on
 * BlackMarketApplication, and posts a pre-request. On success it runs Alipay on a worker thread or
 * hands the order to WeChatShare. The Alipay result comes back as a Message to handler, which
 * takes dealType from the application and orderId from this presenter to choose the activity to
 * open. sendVerifyCode uses the same dialog and application fields but ends by showing
 * VerifyCodeDialog instead of paying.
 */
package com.jalberia.blackmarket.injection.generated.fourth

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.entity.OrderInfoModel
import com.jalberia.blackmarket.entity.RequestPayModel
import com.jalberia.blackmarket.injection.fragment2.VerifyCodeDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util.WeChatShare
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit

/**
 * activity must be an AppCompatActivity whenever payOrder or sendVerifyCode runs, because both
 * cast it to reach supportFragmentManager and the cast throws otherwise.
 */
class PayPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<PaymentView>(retrofit, activity), PaymentContract {
    /**
     * Both requests go through this interface, built from the Retrofit instance passed to the
     * constructor.
     */
    private val api = retrofit.create<PaymentApi>(PaymentApi::class.java)
    /**
     * One ConfirmDialog instance acts as the busy indicator for both requests; it is shown before
     * each request and dismissed in every callback that follows.
     */
    private val payHelper = ConfirmDialog.newInstance()
    /**
     * Only payOrder writes this; handler reads it for every intent, so sendVerifyCode leaves it
     * holding whatever order was last paid.
     */
    var orderId = 0
        private set

    override fun payOrder(dealType: Int, orderId: Int, paymentMode: Int) {
        payHelper?.show((activity as AppCompatActivity).supportFragmentManager, null)
        this.orderId = orderId
        val model = RequestPayModel()
        model.dealType = dealType
        // The handler reads dealType only after the asynchronous payment returns, so it must be set
        // before the request starts. Later calls overwrite it, so only the latest deal type
        // counts.
        BlackMarketApplication.instance.dealType = dealType
        BlackMarketApplication.instance.orderId = orderId
        model.paymentMode = paymentMode
        model.orderId = orderId
        // The composed stream delivers the server result to _onNext as Any, which is then cast to
        // OrderInfoModel.
        val observable = api.createPreRequest(model).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                payHelper?.dismiss()

            }

            // Only the error path always closes the payment view; on success it closes only for
            // deal type 6.
            override fun _onError(msg: String?) {
                payHelper?.dismiss()
                view?.dismissPayment()
            }

            override fun _onNext(t: Any?) {
                payHelper?.dismiss()
                // The cast throws ClassCastException if the result is not an OrderInfoModel.
                val model: OrderInfoModel = t as OrderInfoModel
                if (paymentMode == 2) {
                    val sign = model.sign
                    // payV2 blocks until the Alipay flow ends, so it runs on a new Thread. Its
                    // result map is posted to handler with what = 1 after 400 ms, so navigation
                    // runs on the handler's thread and not on the worker.
                    val payRunnable = Runnable {
                        val alipay = PayTask(activity)
                        val result = alipay.payV2(sign, true)

                        val msg = Message()
                        msg.what = 1
                        msg.obj = result
                        handler.sendMessageDelayed(msg, 400)
                    }

                    Thread(payRunnable).start()
                } else if (paymentMode == 3) {//微信支付
                    // The WeChat result is not sent to this handler, so this branch does no
                    // navigation here.
                    WeChatShare.pay(activity!!, model)
                }
                // This check ignores paymentMode. For example, dealType 6 with mode 2 closes the
                // payment view while the Alipay thread is still running.
                if (dealType == 6) view?.dismissPayment()
            }
        })
    }

    // Receives the Alipay result posted from the payment thread
    private val handler = object : Handler() {
        // Handler() with no Looper argument binds to the Looper of the thread that built the
        // presenter, so handleMessage runs there.
        override fun handleMessage(msg: Message) {
            // Only what = 1 is ever sent from this class; any other value shows the failure toast.
            when (msg.what) {
                1 -> {
                    // The map comes from payV2. getValue throws NoSuchElementException if the
                    // "result" or "resultStatus" key is missing.
                    val payResult = msg.obj as Map<String, String>

                    val resultInfo = payResult.getValue("result")

                    val resultStatus = payResult.getValue("resultStatus")

                    // 判定资金是否收的动
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The "pay_order" analytics event with the channel is logged only for
                        // status "9000", before the switch on deal type.
                        val map = HashMap<String, String>()
                        map["channel"] = "支付宝 "
                        MobclickAgent.onEvent(activity, "pay_order", map)
                        // The screen opened after a "9000" status depends on dealType. Types 1 and 15
                        // also pass productId and advanceOrderType from the application, and type 6 opens
                        // EnteringActivity without an order id.
                        when (BlackMarketApplication.instance.dealType) {
                            2 -> {
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ADVANCE)
                                activity?.startActivity(intent)
                                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                            }
                            5 -> {
                                val intent = Intent(activity, ServiceControllerActivity::class.java)
                                // Deal type 5 puts the order id under the extra key named by
                                // ServiceControllerActivity.productId.
                                intent.putExtra(ServiceControllerActivity.productId, orderId)
                                activity?.startActivity(intent)
                                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                            }
                            6 -> {
                                val intent = Intent(activity, EnteringActivity::class.java)
                                activity?.startActivity(intent)
                            }
                            1, 15 -> {
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                                intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, BlackMarketApplication.instance.productId)
                                intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, BlackMarketApplication.instance.advanceOrderType)
                                activity?.startActivity(intent)
                                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                            }
                            else -> {
                                // Any deal type not listed above, such as 3 or 4, opens
                                // BuyWaitActivity with TYPE_ORDER.
                                val intent = Intent(activity, BuyWaitActivity::class.java)
                                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)
                                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                                activity?.startActivity(intent)
                                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                            }
                        }
                    } else {
                        // When the status is not "9000", only deal types 3 and 4 navigate, to the
                        // order on BuyWaitActivity. Every other type stays where it is.
                        if (BlackMarketApplication.instance.dealType == 3
                                || BlackMarketApplication.instance.dealType == 4) {
                            val intent = Intent(activity, BuyWaitActivity::class.java)
                            intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)
                            intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                            activity?.startActivity(intent)
                            AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                        }
                    }
                }
                else -> ToastUtils.show(activity, "支付失败")
            }
        }
    }

    /**
     * Stores dealType and orderId on the application, but not in this.orderId, and requests a code
     * for the logged-in user's phone. user must be non-null, or the !! throws before any request
     * is sent.
     */
    override fun sendVerifyCode(dealType: Int, orderId: Int) {
        payHelper?.show((activity as AppCompatActivity).supportFragmentManager, null)
        BlackMarketApplication.instance.dealType = dealType
        BlackMarketApplication.instance.orderId = orderId
        val phone = BlackMarketApplication.instance.user!!.phone
        val observable = api.requestVerifyCode(phone).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                payHelper?.dismiss()
                // The dialog gets the phone, orderId and dealType. Its listener closes the payment
                // view as soon as the dialog reports a result.
                if (activity != null) {
                    val dialogFragment = VerifyCodeDialog.newInstance(BlackMarketApplication.instance.user!!.phone, orderId, dealType)
                    dialogFragment.setDialogSettings(object : OnResultListener {
                        override fun onResult(type: String, province: String) {
                            view?.dismissPayment()
                        }
                    })
                    dialogFragment.show((activity as AppCompatActivity).supportFragmentManager, null)
                }
                if (dealType == 6) view?.dismissPayment()
            }

            // Same as the completion path: the code dialog still opens after a failed request, so
            // the user can still enter a code.
            override fun _onError(msg: String?) {
                payHelper?.dismiss()
                if (activity != null) {
                    val dialogFragment = VerifyCodeDialog.newInstance(BlackMarketApplication.instance.user!!.phone, orderId, dealType)
                    dialogFragment.setDialogSettings(object : OnResultListener {
                        override fun onResult(type: String, province: String) {
                            view?.dismissPayment()
                        }
                    })
                    dialogFragment.show((activity as AppCompatActivity).supportFragmentManager, null)
                }
                if (dealType == 6) view?.dismissPayment()
            }

            // The response body is not used; all work after the request happens in _onCompleted or
            // _onError.
            override fun _onNext(t: Any?) {

            }
        })
    }
}
