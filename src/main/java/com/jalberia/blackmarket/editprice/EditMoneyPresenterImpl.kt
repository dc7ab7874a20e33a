/*
 * Runs the dialog's two network calls. loadPrice fetches a price estimate and passes it to the
 * view's showBudget, cancelling any estimate still in flight so only the latest input's result is
 * shown. submitPrice shows a ConfirmDialog, posts the adjustment and, on completion, calls the
 * view's onPriceUpdated; an error only dismisses that dialog. The view sets advanceOrderType, and
 * both requests send it.
 */
package com.jalberia.blackmarket.editprice

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.SellDownModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.util2.ToastUtils
import retrofit2.Retrofit
import rx.Subscriber

class EditMoneyPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<EditMoneyView>(retrofit, activity), EditMoneyPresenter {
    /**
     * Shown for the length of submitPrice's request and dismissed on error or completion.
     */
    private val dialog = ConfirmDialog.newInstance()

    private val api: EditMoneyApi = retrofit.create(EditMoneyApi::class.java)
    /**
     * The estimate subscriber currently in flight, kept so the next loadPrice can cancel it.
     */
    private var subscription: Subscriber<Any>? = null
    var advanceOrderType = 2
    fun loadPrice(price: Int, skuId: Int?) {
        // Typing 1, 12 and 123 quickly fires three requests; unsubscribing drops the earlier ones,
        // so a slow, older reply cannot overwrite the estimate for 123.
        subscription?.run {
            if (!this.isUnsubscribed) {
                this.unsubscribe()
            }
        }
        subscription = object : RxSubscriber<Any>(activity) {
            override fun _onNext(result: Any?) {
                val budgetModel = result as BudgetModel
                view?.showBudget(budgetModel)
            }

            // Errors are ignored: the view keeps showing the last estimate, but its price was
            // cleared when the input changed, so that estimate is not submitted.
            override fun _onError(message: String?) {

            }

            override fun _onCompleted() {

            }
        }

        // No address is sent; the order type is the listing's (2 spot, 3 presale).
        val observable = api.getPrice(price, null, skuId, advanceOrderType).compose(RxResultHelper.ResponseResult())

        addSubscription(observable, subscription!!)

    }

    fun submitPrice(oldPrice: Int, newPrice: Int, skuId: Int) {
        // This cast requires the host activity to be an AppCompatActivity.
        dialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = SellDownModel()
        model.skuId = skuId
        model.newPrice = newPrice
        // In the request, the productPrice field carries the old price and newPrice carries the
        // estimate being submitted.
        model.productPrice = oldPrice
        model.advanceOrderType = advanceOrderType
        val observable = api.postPrice(model).compose(RxResultHelper.ResponseResult())

        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            // Shows the success toast only; closing is left to _onCompleted.
            override fun _onNext(result: Any?) {
                if (this@EditMoneyPresenterImpl.activity != null) {
                    ToastUtils.show(this@EditMoneyPresenterImpl.activity, "调价成功")
                }
            }

            // Only the ConfirmDialog closes, so the edit dialog stays open and the user can retry.
            override fun _onError(message: String?) {
                this@EditMoneyPresenterImpl.dialog?.dismiss()

            }

            override fun _onCompleted() {
                // The view notifies its listener and dismisses itself.
                view?.onPriceUpdated()
                this@EditMoneyPresenterImpl.dialog?.dismiss()
            }
        })
    }
}
