/*
 * Runs the network calls behind the screen and either pushes results to the view or opens the next
 * screen or dialog. Address and budget answers go back through showAddress and showBudget.
 * submitOrder creates the order, logs analytics events, then opens BuyWaitActivity or a payment
 * dialog depending on userType. The activity calls loadEnteringDetail when merchantAmountEnough is
 * false, and it opens EnteringDialog. Each call is registered through addSubscription, and
 * submitOrder and loadEnteringDetail share loadingDialog.
 */
package com.jalberia.blackmarket.view.activity.productRealize

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.dialog.entering.EnteringDialog
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit
import rx.Subscriber

class RealizePresenterImpl(activity: Activity, retrofit: Retrofit) :
    BasePresenter<RealizeView>(retrofit, activity),
    RealizePresenter {
    private val api = retrofit.create(RealizeApi::class.java)
    /**
     * Latest budget subscriber, kept so the next requestBudget can unsubscribe it before starting
     * another.
     */
    private var budgetSubscription: Subscriber<Any>? = null
    /**
     * One dialog instance reused for every load. It is shown before createOrder and
     * getMerchantDetail and dismissed in their _onError or _onCompleted.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    /**
     * 获取默认地址
     */
    fun loadDefaultAddress(){
        // Errors are ignored, so on failure showAddress is never called and this path requests no
        // budget.
        val observable = api.getDefaultAddress()
            .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                override fun _onNext(t: Any?) {
                    view?.showAddress(t as AddressModel)
                }
                override fun _onError(message: String?) {
                }
                override fun _onCompleted() {
                }
            })
    }

    /**
     * 计算预算
     */
    fun requestBudget(marketPrice: Int, addressId: Int?, skuId: Int?){
        // Drops a still-active budget subscriber first, e.g. when onRestart and onActivityResult
        // both request a budget on return from the address picker.
        budgetSubscription?.also {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        budgetSubscription = object : RxSubscriber<Any>(activity) {
                override fun _onNext(t: Any?) {
                    view?.showBudget(t as BudgetModel)
                }
                override fun _onError(message: String?) {
                }
                override fun _onCompleted() {
                }
            }

        // advanceOrderType is always sent as 2 from here.
        val observable = api.calculateBudget(marketPrice, addressId, skuId,2)
            .compose(RxResultHelper.ResponseResult())

        addSubscription(observable, budgetSubscription!!)
    }

    fun submitOrder(data : WantModel, productName: String){
        // The dialog stays up through _onNext and closes only in _onCompleted or _onError.
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager,null)
        val observable = api.createOrder(data)
            .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                override fun _onNext(t: Any?) {
                    val params = HashMap<String, String>()
                    params["product"] = productName
                    // The type label checks orderType "2" first, then advanceOrderType 2 or 3;
                    // with none of these the event carries no type.
                    if (data.orderType == "2") {
                        params["type"] = "立即变现"
                    } else if (data.advanceOrderType == 2) {
                        params["type"] = "现货上架"
                    } else if (data.advanceOrderType == 3) {
                        params["type"] = "预售"
                    }
                    params["price"] = "${(data.productPrice / 10000 * 100)}元"
                    MobclickAgent.onEvent(activity, "sell_item", params)
                    val orderEmitModel = t as AdavaneMdel
                    // The new order id is kept on the application as orderId.
                    BlackMarketApplication.requireInstance().orderId = orderEmitModel.orderId
                    val user = BlackMarketApplication.requireInstance().user!!
                    // userType 2 goes straight to BuyWaitActivity, logging pay_order first when
                    // advanceOrderType is 3. Any other user gets the payment dialog for page 3
                    // with totalPayPrice, which showBudget set from sellerPayAmount.
                    if (user.userType == 2) {
                        if (data.advanceOrderType == 3) {
                            val params = HashMap<String, String>()
                            params["channel"] = "保证金"
                            MobclickAgent.onEvent(activity, "pay_order", params)
                        }
                        val intent = Intent(activity, BuyWaitActivity::class.java)

                        intent.putExtra(
                            BuyWaitActivity.EXTRA_ORDER_ID,
                            orderEmitModel.orderId
                        )
                        intent.putExtra(
                            BuyWaitActivity.EXTRA_TYPE,
                            BuyWaitActivity.TYPE_ORDER
                        )
                        activity?.startActivity(intent)
                        AppManager.getInstance()
                            .finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                    } else {
                        showPaymentCancelDialog(3, data.totalPayPrice, orderEmitModel.orderId)
                    }

                }
                override fun _onError(message: String?) {
                    loadingDialog?.dismiss()
                }
                override fun _onCompleted() {
                    loadingDialog?.dismiss()
                }
            })
    }


    /**
     * amountNeeded is the budget's sellerPayAmount, passed to EnteringDialog together with the
     * merchant status.
     */
    fun  loadEnteringDetail(amountNeeded : Int){
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager,null)
        val observable = api.getMerchantDetail()
                .compose(com.jalberia.blackmarket.net.RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                    override fun _onNext(t: Any?) {
                        // The loading dialog is closed here, before EnteringDialog opens, and again
                        // (a no-op then) in _onCompleted, which an empty 2xx answer reaches alone.
                        loadingDialog?.dismiss()
                        val dialog = EnteringDialog.newInstance(t as EnteringStatusModel,amountNeeded)
                        dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                    }
                    override fun _onError(message: String?) {
                       loadingDialog?.dismiss()
                    }
                    override fun _onCompleted() {
                        loadingDialog?.dismiss()
                    }
                })
    }

    /**
     * Stores page on the application as dealType before showing PaymentDialog for the order id and
     * amount. The dissmiss listener's close only shows a cancel toast.
     */
    fun showPaymentCancelDialog(page: Int, amount: Int, id: Int) {
        BlackMarketApplication.requireInstance().dealType = page
        val dialog = PaymentDialog.newInstance(id,amount, page)
        dialog.dissmiss = object : PaymentDialog.CloseListener {
            override fun close() {
                ToastUtils.show(activity,"已取消支付!")
            }
        }

        dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
    }
}
