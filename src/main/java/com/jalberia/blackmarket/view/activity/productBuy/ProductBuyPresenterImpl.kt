/*
 * Drives the purchase screen by sending ProductBuyApi calls through RxResultHelper and
 * BasePresenter's addSubscription, then passing each decoded result to the attached
 * ProductBuyView. Booking shows a shared loading dialog, sends the order, logs an analytics event
 * and stores the new order id on the application object. It then opens a payment dialog, and
 * closing that dialog leads to the wait screen. Budget requests keep their subscriber in a field,
 * so each new request cancels the one before it. Dialogs are shown through the activity's support
 * fragment manager, so the activity must be an AppCompatActivity.
 */
package com.jalberia.blackmarket.view.activity.productBuy

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.net.RxSubscriber2
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.view.activity.buyWait.BuyWaitActivity
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivity
import com.jalberia.blackmarket.view.activity.productDetail.ProductDetailActivity
import com.umeng.analytics.MobclickAgent
import retrofit2.Retrofit
import rx.Subscriber

class ProductBuyPresenterImpl(activity: Activity, retrofit: Retrofit) : BasePresenter<ProductBuyView>(retrofit, activity), ProductBuyPresenter {

    private val api = retrofit.create(ProductBuyApi::class.java)
    private var subscription: Subscriber<Any>? = null
    private var advanceType = 1
    /**
     * Created once and reused for every booking. It is shown before the request and dismissed on
     * error or on completion.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()

    fun bookProduct(data: WantModel,productName:String) {
        // This cast throws ClassCastException unless the activity is an AppCompatActivity.
        loadingDialog?.show((activity as AppCompatActivity).getSupportFragmentManager(), null)
        val observable = api.book(data).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber2<Any>(activity) {
                            override fun _onError(code:Int,msg: String) {
                                (loadingDialog?.dismiss())
                                // Only code 351 offers a dialog whose button opens MyBuyActivity.
                                // Any other error just closes the loading dialog.
                                if(code == 351){
                                    DialogUtils.showConfirmDialog(activity,msg,DialogInterface.OnClickListener { dialogInterface, i ->
                                        val intent = Intent(activity, MyBuyActivity::class.java)
                                        activity?.startActivity(intent)
                                    })
                                }
                            }

                            override fun _onCompleted() {
                                (loadingDialog?.dismiss())
                            }

                            override fun _onNext(t: Any?) {
                                val result = java.util.HashMap<String,String>()
                                result.put("product",productName)
                                if(data.presale){
                                    result.put("type","预售")
                                }else{
                                    result.put("type","现货")
                                }
                                // Integer division drops the last four digits before scaling. For
                                // example, a productPrice of 1234567 gives 123, then 12300,
                                // followed by the currency suffix.
                                result.put("price","${data.productPrice/10000*100}元")
                                MobclickAgent.onEvent(activity, "buy_item", result);
                                val model = t as AdavaneMdel
                                //这个地方展示支付框，并且返回
                                BlackMarketApplication.getInstance().orderId = model.orderId
                                showCountdown(4,data.totalPayPrice,model.orderId)

                            }
                        })
    }

    fun showCountdown(page:Int,payPrice:Int,orderId:Int){
        // The page value, which bookProduct passes as 4, is saved on the application object and
        // also passed to PaymentDialog.
        BlackMarketApplication.getInstance().dealType = page
        val countDown = PaymentDialog.newInstance(orderId,payPrice,page)
        countDown.dissmiss = object :PaymentDialog.CloseListener{
            override fun close() {

                // Closing the payment dialog opens the wait screen for this order. The stack is
                // trimmed only after that start request.
                val intent = Intent(activity, BuyWaitActivity::class.java)
                intent.putExtra(BuyWaitActivity.EXTRA_ORDER_ID, orderId)
                intent.putExtra(BuyWaitActivity.EXTRA_TYPE, BuyWaitActivity.TYPE_ORDER)
                activity?.startActivity(intent)

                AppManager.getInstance().finishActivitiesAbove(ProductDetailActivity::class.java,BuyWaitActivity::class.java)
            }
        }
        countDown.show((activity as AppCompatActivity).getSupportFragmentManager(),null)
    }

    fun fetchAddress() {
        val observable = api.getDefaultAddress().compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                    override fun _onCompleted() {
                    }

                    override fun _onNext(t: Any?) {
                        // Errors here are ignored, so the view's current address stays unchanged.
                        val model = t as AddressModel
                        view?.showAddress(model)
                    }

                    override fun _onError(msg: String) {
                    }
                })
    }

    fun fetchCoupon(skuId:Int,serviceType:Int?,money:Int?) {
        // advanceType is passed as the page number. Nothing in this class changes it from 1, so
        // this always asks for the first page of up to 20 coupons.
        val observable = api.listCoupons(skuId,serviceType,money,advanceType,20).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
                    override fun _onCompleted() {
                    }

                    override fun _onNext(t: Any?) {
                        val list = t as CommonList<CouponModel>
                        // Only the first coupon is shown, and an empty list clears the view's
                        // coupon with null.
                        if(list.list.size>0)
                        view?.showCoupon(list.list[0])
                        else
                            view?.showCoupon(null)
                    }

                    override fun _onError(msg: String) {
                    }
                })
    }

    fun fetchBudget(price:Int,addressId:Int?,skuId:Int?,couponId:Int?){
        // Cancelling the earlier subscriber stops a late, older response from overwriting a newer
        // budget in showBudget.
        subscription?.let {
            if(!it.isUnsubscribed)
                it.unsubscribe()
        }
        subscription = object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onNext(t: Any?) {
                val model = t as BudgetModel
                view?.showBudget(model)
            }

            override fun _onError(msg: String) {
            }
        }
       // advanceOrderType is fixed at 1 here and is not read from advanceType.
       val sub1 = api.calculatePrice(price,addressId,skuId,1,couponId).compose(RxResultHelper.ResponseResult())
        // This is non-null because it was assigned just above. It is kept in the field so the next
        // call can cancel it.
        addSubscription(sub1,subscription!!)
    }

}
