/*
 * Drives a pending-purchase screen: it loads the default address, recalculates a budget as inputs
 * change, and submits an advance order that opens a payment dialog. Each request is unwrapped by
 * RxResultHelper and handed to addSubscription, and results reach the view only when one is
 * attached.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util2.ToastUtils
import retrofit2.Retrofit
import rx.Subscriber

class ProductWaitBuyPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<ProductWaitBuyView>(retrofit, activity), ProductWaitBuyPresenter {

    private val api: ProductWaitBuyApi = retrofit.create(ProductWaitBuyApi::class.java)
    /**
     * One confirm dialog is kept for the presenter's life and shown again on each submitAdvance
     * call.
     */
    private var dialog: ConfirmDialog? = ConfirmDialog.newInstance()
    private var subscription: Subscriber<BudgetModel>? = null

    fun loadAddress() {
        // Errors and completion are left empty, so a failed load leaves the address view
        // unchanged.
        addSubscription(api.getDefaultAddress().compose(RxResultHelper.ResponseResult<AddressModel>()), object : RxSubscriber<AddressModel>(activity) {
            override fun _onNext(data: AddressModel?) {
                view?.showAddress(data!!)
            }

            override fun _onError(message: String?) {

            }

            override fun _onCompleted() {
            }

        })
    }

    fun submitAdvance(data:WantModel){
        // Shown before the request starts and dismissed on error or completion; the activity must
        // be an AppCompatActivity or the cast throws.
        dialog?.show((activity as AppCompatActivity).supportFragmentManager,null)
        addSubscription(api.createAdvance(data).compose(RxResultHelper.ResponseResult<AdavaneMdel>()),object :RxSubscriber<AdavaneMdel>(activity){
            override fun _onNext(result: AdavaneMdel?) {
                // The order id is stored on the application object first; e.g. advanceOrderId 57
                // and totalPayPrice 300 give showPayment(2, 300, 57).
                BlackMarketApplication.requireInstance().orderId=result!!.advanceOrderId
                showPayment(2,data.totalPayPrice,result.advanceOrderId)
            }

            override fun _onError(message: String?) {
                dialog?.dismiss()
            }

            override fun _onCompleted() {
                dialog?.dismiss()
            }

        })
    }

    /**
     * Sets dealType from page, then builds a PaymentDialog with state, total and page; closing it
     * without paying only shows a toast.
     */
    fun showPayment(page: Int, total: Int, state: Int) {
        BlackMarketApplication.requireInstance().dealType=page
        var dialog=PaymentDialog.newInstance(state,total,page)
        dialog.dissmiss = object : PaymentDialog.CloseListener {
            override fun close() {
                ToastUtils.show(activity,"已取消支付!")

            }
        }
        dialog.show((activity as AppCompatActivity).supportFragmentManager,null)
    }


    fun fetchPrice(price: Int, addressId: Int?, productId: Int?, bidPrice: Int?) {
        // Cancels a still-running earlier request, so if prices 100 and then 120 are sent quickly
        // only the 120 budget reaches the view.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
        subscription  = object : RxSubscriber<BudgetModel>(activity) {
            override fun _onNext(data: BudgetModel?) {
                view?.showBudget(data!!)
            }

            override fun _onError(message: String?) {

            }

            override fun _onCompleted() {
            }

        }
        val observable = api.calculateBudget(
                price,
                addressId,
                productId,
                1,
                bidPrice
        )
                .compose(RxResultHelper.ResponseResult<BudgetModel>())
        addSubscription(observable,subscription!!)
    }
}
