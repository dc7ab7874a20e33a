/*
 * Drives the pre-sale completion screen. It loads the default address, the user account and a
 * price budget for the view, and opens the merchant dialog. It also submits an order, whose result
 * chains into loadAdvance, which then opens either the waiting screen or a payment dialog. Each
 * request goes through api and BasePresenter's addSubscription, arrives typed as Any? and is cast
 * to the model expected for that call. Every dialog is shown through supportFragmentManager, so
 * the activity must be an AppCompatActivity.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete

import android.app.Activity
import android.content.Intent
import android.support.v7.app.AppCompatActivity

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.EnterOrderModel
import com.jalberia.blackmarket.entity.EnteringResultModel
import com.jalberia.blackmarket.entity.EnteringStatusModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.net.RxNotLoginSubscriber
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.dialog.entering.EnteringDialog
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog

import retrofit2.Retrofit

import rx.Subscriber

class PreSaleCompletePresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<PreSaleCompleteView>(retrofit, activity), PreSaleCompletePresenterContract {
    /**
     * Holds the latest price request so that the next loadPrice call can cancel it. No other
     * method uses it.
     */
    private var subscription: Subscriber<Any?>? = null
    /**
     * A single loading indicator that both loadEnteringDetail and submitEntering show and dismiss.
     */
    private val loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()
    private val api: PreSaleApi = retrofit.create(PreSaleApi::class.java)

    /**
     * Shows the default address when it arrives. Errors are ignored, so the view keeps its old
     * state on failure.
     */
    fun loadDefaultAddress() {
        val observable = api
                .getDefaultAddress()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onNext(t: Any?) {
                val model = t as AddressModel
                view?.showAddress(model)
            }

            override fun _onError(message: String?) {
            }

            override fun _onCompleted() {
            }

        })
    }

    fun loadUser() {
        // With no token the request is skipped entirely, so neither the stored user nor the entry
        // visibility changes.
        if (BlackMarketApplication.instance().token != null) {
            api?.let {
                val observable = it.getUser()
                        .compose(RxResultHelper.ResponseResult())
                addSubscription(observable, object : RxNotLoginSubscriber<Any?>() {
                    // This runs on completion, after any _onNext has already replaced the
                    // application-wide user, so the visibility update comes after the new user is
                    // stored.
                    override fun _onCompleted() {
                        view?.updateEnteringVisibility()
                    }

                    override fun _onNext(t: Any?) {
                        val model = t as UserModel
                        BlackMarketApplication.instance().user = model
                    }

                    override fun _onError() {

                    }
                })
            }
        }
    }

    /**
     * Each call cancels the previous price request before starting a new one. For example, with
     * two quick calls A then B, A is unsubscribed and only B's budget reaches showBudget, so a
     * slow older answer cannot overwrite a newer one.
     */
    fun loadPrice(productPrice: Int, addressId: Int?, skuId: Int?, productCount: Int?) {
        if (subscription != null) {
            if (!subscription!!.isUnsubscribed) {
                subscription!!.unsubscribe()
            }
        }
        subscription = object : RxSubscriber<Any?>(activity) {
            override fun _onError(message: String?) {
            }

            override fun _onCompleted() {

            }

            override fun _onNext(t: Any?) {
                val model = t as BudgetModel
                view?.showBudget(model)
            }
        }
        // advanceOrderType is fixed to 2 here, while submitEntering receives it as an argument.
        val observable = api.getPrice(productPrice, addressId, skuId, 2, productCount)
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, subscription!!)
    }

    /**
     * The loading dialog is dismissed in _onError and _onNext, and in _onCompleted for an empty 2xx answer.
     */
    fun loadEnteringDetail(orderId: Int) {
        // The loading dialog is shown before the request starts. Every callback below dismisses it
        // again.
        if (loadingDialog != null) {
            loadingDialog
                    .show((activity as AppCompatActivity).supportFragmentManager, null);
        }
        val observable = api.getMerchantDetail()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onError(message: String?) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            override fun _onNext(t: Any?) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                val model = t as EnteringStatusModel
                // orderId is not sent in the request; it is only passed on to the dialog together
                // with the merchant detail.
                val dialog = EnteringDialog.newInstance(model, orderId);
                dialog.show(
                        (activity as AppCompatActivity).supportFragmentManager, null);
            }

            override fun _onCompleted() {
                loadingDialog?.dismiss()
            }
        })
    }

    /**
     * productId is not copied onto the request model. It is only passed through to loadAdvance,
     * which needs it for the next screen.
     */
    fun submitEntering(skuId: Int, productPrice: Int, productCount: Int, addressId: Int, advanceOrderType: Int, totalPayPrice: Int, productId: Int) {

        if (loadingDialog != null) {
            loadingDialog
                    .show((activity as AppCompatActivity).supportFragmentManager, null)
        }
        val model = EnterOrderModel()
        model.skuId = skuId
        model.productPrice = productPrice
        model.productCount = productCount
        model.addressId = addressId
        model.advanceOrderType = advanceOrderType
        model.totalPayPrice = totalPayPrice
        val observable = api.postEntering(model).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any?>(activity) {
            override fun _onError(message: String?) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
            }

            override fun _onNext(t: Any?) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss()
                }
                val result = t as EnteringResultModel
                // Chains the follow-up request: the advance order id returned by the server is
                // looked up, and productId, order type and price are carried along unchanged.
                loadAdvance(advanceId = result.advanceOrderId, productId = productId, advanceOrderType = advanceOrderType, totalPayPrice = totalPayPrice)
            }

            override fun _onCompleted() {
                loadingDialog?.dismiss()

            }
        })

    }

    /**
     * Status values other than the two handled below do nothing, and errors are ignored, so the
     * user stays on this screen.
     */
    fun loadAdvance(advanceId: Int, productId: Int, advanceOrderType: Int, totalPayPrice: Int) {
        api?.let {
            val observable = it.getAdvance(advanceId).compose(RxResultHelper.ResponseResult())
            addSubscription(observable, object : RxSubscriber<Any?>(activity) {
                override fun _onNext(t: Any?) {
                    val model = t as AdvanceModel
                    // Status 1 opens the waiting screen, status 5 asks for payment
                    if (model.status == 1) {
                        val intent = Intent(activity, BuyWaitActivity::class.java)
                        intent.putExtra(BuyWaitActivity.EXTRA_PRODUCT_ID, productId)
                        intent.putExtra(BuyWaitActivity.EXTRA_ADVANCE_ORDER_TYPE, advanceOrderType)
                        intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_PRE_SALE)
                        activity?.startActivity(intent)
                        AppManager.getInstance().finishActivitiesAbove(ProductDetailActivity::class.java, BuyWaitActivity::class.java)
                    }else if (model.status == 5) {
                        // For userType 2 no payment dialog opens. A toast asks the user to
                        // resubmit, loadUser refreshes the stored user and the entry visibility,
                        // and return skips the rest.
                        if (BlackMarketApplication.instance().user!!.userType == 2) {
                            ToastUtils.show(activity, "用户身份发生变化，请重新提交订单")
                            loadUser()
                            return
                        }
                        // Product id and order type are stored application-wide, next to the
                        // dealType that showPaymentDialog sets, so they outlive this presenter.
                        BlackMarketApplication.instance().productId = productId
                        BlackMarketApplication.instance().advanceOrderType = advanceOrderType
                        // The pay type comes from the order type: 3 gives 15, and any other value,
                        // such as 2, gives 1.
                        showPaymentDialog(if (advanceOrderType == 3) 15 else 1, totalPayPrice, advanceId)
                    }
                }

                override fun _onError(message: String?) {
                }

                override fun _onCompleted() {
                }
            })
        }
    }

    /**
     * dealType is stored before the dialog is built. Closing the dialog only shows a cancellation
     * toast and does not touch the order.
     */
    fun showPaymentDialog(payType: Int, totalPayPrice: Int, advanceId: Int){
        BlackMarketApplication.instance().dealType = payType
        val dialog = PaymentDialog.newInstance(advanceId, totalPayPrice, payType)
        dialog.dissmiss = object : PaymentDialog.CloseListener{
            override fun close() {
                ToastUtils.show(activity, "已取消支付!")
            }

        }
        // Casting to AppCompatActivity throws a ClassCastException if the presenter was created
        // with any other Activity.
        dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
    }
}
