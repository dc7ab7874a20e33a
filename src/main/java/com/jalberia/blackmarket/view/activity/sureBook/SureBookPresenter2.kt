/*
 * Runs the order confirmation screen. It loads the default address, the original price data and
 * the budget for display, creates a normal or an advance order, checks the order's detail and
 * opens payment. bookOrder or advanceOrder must succeed before loadOrder or pay, because both read
 * the lateinit order and the advance flag that those calls set. Each request goes through
 * addSubscription with an RxSubscriber that forwards results to the nullable view. The created
 * order id and the chosen deal type are also stored on the application instance, where the payment
 * close handler and OrderDetailSubscriber read dealType back.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.OriginalModel
import com.jalberia.blackmarket.entity.RequestPayModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import retrofit2.Retrofit

class SureBookPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<SureBookView>(retrofit, activity), SureBookPresenter {
    /**
     * The API is created once per presenter from the given Retrofit instance.
     */
    private val api = retrofit.create(OrderApi::class.java)
    /**
     * One dialog instance serves as the loading indicator for both create calls. It is shown
     * before the request and dismissed on either completion or error.
     */
    private var loadingDialog = ConfirmDialog.newInstance()
    /**
     * Only advanceOrder sets this to true, and nothing here resets it, so once an advance order
     * exists, loadOrder and pay use advanceOrderId.
     */
    var advance: Boolean = false
    /**
     * Assigned in the create callbacks. Reading it before either call succeeds throws
     * UninitializedPropertyAccessException.
     */
    lateinit var order: AdavaneMdel
    /**
     * The same instance is reused across pay calls. pay sets its orderId, and the dialog close
     * handler reads it back for the waiting screen.
     */
    val payModel = RequestPayModel()
    /**
     * The view and the activity, for OrderDetailSubscriber, which works on them from outside.
     */
    val orderView: SureBookView? get() = view
    val orderActivity: Activity get() = activity
    fun loadAddress() {
        // ResponseResult unwraps the server result, so only a successful address reaches
        // showAddress. Failures change nothing on screen.
        val observableDetail = api.getDefaultAddress().compose(RxResultHelper.ResponseResult<AddressModel>())
        addSubscription(observableDetail, object : RxSubscriber<AddressModel>(activity) {
            override fun _onNext(t: AddressModel) {
                view?.showAddress(t)
            }

            override fun _onCompleted() {
            }

            override fun _onError(msg: String?) {
            }

        })
    }

    fun loadOrder() {
        api?.let {
            // Uses advanceOrderId when the last created order was an advance order, and orderId
            // otherwise. The detail result goes to OrderDetailSubscriber, which chooses between
            // showing the check, opening the waiting screen and resubmitting.
            addSubscription(it.getOrderDetail(if (advance) order.advanceOrderId else order.orderId).compose(RxResultHelper.ResponseResult<OrderDetailModel>()),
                    OrderDetailSubscriber(activity, this))
        }

    }

    fun bookOrder(data: WantModel) {
        // The cast requires the hosting activity to be an AppCompatActivity; a plain Activity
        // would throw ClassCastException here.
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val observable = api.createOrder(data).compose(RxResultHelper.ResponseResult<AdavaneMdel>())
        addSubscription(observable, object : RxSubscriber<AdavaneMdel>(activity) {
            // Submit is re-enabled on both completion and error, so the user can try again after a
            // failure.
            override fun _onCompleted() {
                loadingDialog?.dismiss()
                view?.enableSubmit()
            }

            override fun _onError(msg: String?) {
                loadingDialog?.dismiss()
                view?.enableSubmit()
            }

            override fun _onNext(t: AdavaneMdel) {
                order = t
                // orderId holds the id of the last created order; advanceOrder stores advanceOrderId
                // there instead.
                BlackMarketApplication.requireInstance().orderId = t.orderId
                view?.showOrderCheck(true)
            }

        })
    }

    fun advanceOrder(data: WantModel) {
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val observable = api.createAdvance(data).compose(RxResultHelper.ResponseResult<AdavaneMdel>())
        addSubscription(observable, object : RxSubscriber<AdavaneMdel>(activity) {
            override fun _onCompleted() {
                loadingDialog?.dismiss()
                view?.enableSubmit()
            }

            override fun _onError(msg: String?) {
                loadingDialog?.dismiss()
                view?.enableSubmit()
            }

            override fun _onNext(t: AdavaneMdel) {
                // From here on, loadOrder and pay target advanceOrderId instead of orderId.
                advance = true
                order = t
                BlackMarketApplication.requireInstance().orderId = t.advanceOrderId
                view?.showOrderCheck(true)
            }
        })
    }

    fun pay(dealType: Int, money: Float) {
        // This is stored on the application before the dialog opens, so the close handler below
        // and a later OrderDetailSubscriber both see this deal type.
        BlackMarketApplication.requireInstance().dealType = dealType
        // For example, with advance false and order.orderId "A1", both payModel and the dialog get
        // "A1", and a money value of 12.5 is passed on as 1250.
        payModel.orderId = if (advance) order.advanceOrderId else order.orderId
        // The amount is sent as an Int in hundredths, so 12.5 becomes 1250, rounded so that the
        // float's error cannot drop a fen (19.99 stays 1999).
        val paymentDialog = PaymentDialog.newInstance(if (advance) order.advanceOrderId else order.orderId, Math.round(money * 100), dealType)
        // The handler reads dealType from the application, not from the parameter, so it sees
        // whatever value the most recent pay call stored.
        paymentDialog.dissmiss = object : PaymentDialog.CloseListener {
            override fun close() {
                // For an advance order, closing only shows a toast. A normal order goes on to the
                // waiting screen only for deal type 3 or 4; any other type does nothing.
                if (advance) {
                    ToastUtils.show(activity, "已取消支付!")
                } else if (BlackMarketApplication.requireInstance().dealType == 3 || BlackMarketApplication.requireInstance().dealType == 4) {
                    val i = Intent(activity, BuyWaitActivity::class.java)
                    i.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, payModel.orderId)
                    i.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                    activity?.startActivity(i)
                    // AppManager trims the stack between HomeActivity and the newly started
                    // BuyWaitActivity.
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, BuyWaitActivity::class.java)
                }
            }

        }
        paymentDialog.show((activity as AppCompatActivity).supportFragmentManager, null)
    }

    fun loadOriginal(id: String) {
        // createOperating with the given id yields the OriginalModel passed to showOriginal.
        // Errors leave the view as it was.
        val observable = api.createOperating(id).compose(RxResultHelper.ResponseResult<OriginalModel>())
        addSubscription(observable, object : RxSubscriber<OriginalModel>(activity) {
            override fun _onNext(t: OriginalModel) {
                view?.showOriginal(t)
            }

            override fun _onCompleted() {

            }

            override fun _onError(msg: String?) {

            }

        })
    }

    fun loadBudget(price: Int, addrexs: String, extra: Int?) {
        // price, the address string and the nullable extra are passed unchanged to
        // calculateBudget, and a successful BudgetModel goes to showBudget.
        val observable = api.calculateBudget(price, addrexs, extra).compose(RxResultHelper.ResponseResult<BudgetModel>())
        addSubscription(observable, object : RxSubscriber<BudgetModel>(activity) {
            override fun _onNext(t: BudgetModel) {
                view?.showBudget(t)
            }

            override fun _onCompleted() {
            }

            override fun _onError(msg: String?) {
            }

        })
    }
}
