/*
 * Drives a screen that shows an order, an advance and stock waiting to be sold, and lets the user
 * reprice, withdraw or cancel. Each public action or load method starts one OrderApi request,
 * passes it through RxResultHelper.ResponseResult() and registers a nested RxSubscriber with
 * addSubscription. That subscriber either hands the decoded model to the view or reacts when the
 * call ends. Load failures close the activity, while action failures only dismiss the shared
 * progressDialog that each action shows before its request. Row click listeners in the two list
 * adapters call back into sellDown, and every successful action except confirmExpress sets
 * RESULT_OK so the opening screen can reload.
 */
package com.jalberia.blackmarket.view.activity.buyWait

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.callback.OnResultListener
import com.jalberia.blackmarket.entity.AdvanceModel
import com.jalberia.blackmarket.entity.AdvancCancleModel
import com.jalberia.blackmarket.entity.EnteringSellModel
import com.jalberia.blackmarket.entity.EnteringSellModel.EnteringItem
import com.jalberia.blackmarket.entity.ExpressModel
import com.jalberia.blackmarket.entity.OrderDetailModel
import com.jalberia.blackmarket.entity.SellDownModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.editprice.EditMoneyDialogFragment
import retrofit2.Retrofit

class BuyWaitPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<BuyWaitView>(retrofit, activity), BuyWaitPresenter {
    /**
     * Set by whichever of setupWaitSellList or setupSellList ran last; as a lateinit property it
     * throws if read before either has run.
     */
    lateinit var sellAdapter: BaseRecyclrAdapter<EnteringItem>
    /**
     * Image grid adapter, set only by setupImageList.
     */
    lateinit var adapter: BaseRecyclrAdapter<String>

    private var api: OrderApi? = null
    /**
     * One dialog instance shared by sellDown, cancelAdvance, confirmExpress and cancelOrder: each
     * shows it before sending, and its subscriber dismisses it on error or completion.
     */
    private var progressDialog: ConfirmDialog? = null

    init {
        api = retrofit.create(OrderApi::class.java)
        progressDialog = ConfirmDialog.newInstance()
    }

    /**
     * OrderDetailSubscriber passes the result to view.showOrderDetail, or finishes the activity on
     * error.
     */
    override fun loadOrder(id: Int) {
        api?.getOrderDetail(id)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, OrderDetailSubscriber(activity, this@BuyWaitPresenter2, id)) }

    }

    private class OrderDetailSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, orderId: Int) : RxSubscriber<Any>(context) {

        override fun _onNext(item: Any?) {
            // The cast expects this request's transformed stream to emit an OrderDetailModel; any
            // other type throws ClassCastException.
            val model = item as OrderDetailModel
            presenter.view?.showOrderDetail(model)
        }

        override fun _onError(message: String?) {
            // Any load error closes the screen; the error message is not shown here.
            presenter.activity!!.finish()
        }

        override fun _onCompleted() {}
    }

    private class WaitSellSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, id: Int, type: Int) : RxSubscriber<Any>(context) {
        override fun _onNext(item: Any?) {
            val model = item as EnteringSellModel
            presenter.view?.showInventory(model)
        }

        override fun _onError(message: String?) {
            presenter.activity?.finish()
        }

        override fun _onCompleted() {}
    }

    /**
     * Fetches the items waiting to be sold for this id and type and hands the EnteringSellModel to
     * view.showInventory; an error finishes the activity.
     */
    override fun loadWaitSell(id: Int, type: Int) {
        api?.getInventoryDetail(id, type)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, WaitSellSubscriber(activity, this@BuyWaitPresenter2, id, type)) }
    }

    /**
     * The same data list is passed both as the adapter's data and as the items used for the
     * last-row check, so both see the same size.
     */
    override fun setupWaitSellList(list: RecyclerView, data: ArrayList<EnteringItem>, advanceOrderType: Int) {
        sellAdapter = WaitSellAdapter(this, advanceOrderType, data, R.layout.item_wait_sell, data, activity)
        with(list) {
            // The list does not take part in nested scrolling with its parent; setupSellList and
            // setupImageList do the same.
            this.isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(activity)
            adapter = sellAdapter
        }
    }

    /**
     * Binds one row per EnteringItem with a price label, a price adjust button and a cancel
     * button; advanceOrderType is carried to the edit dialog and to sellDown.
     */
    private class WaitSellAdapter(val presenter: BuyWaitPresenter2, val advanceOrderType: Int, private val items: ArrayList<EnteringItem>, layoutId: Int, datas: MutableList<EnteringItem>, context: Context?)
        : BaseRecyclrAdapter<EnteringItem>(layoutId, datas, context) {
        override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: EnteringItem, position: Int) {
            // The spec value, the 码 suffix and the count are joined, so spec 42 with count 2 reads
            // "42码 *2".
            holder.setText(R.id.item_wait_sell_spec, item.specificationValue + "码 *" + item.productCount)
            // Prices are held in fen and shown in yuan, so a productPrice of 12999 is shown as 129.99.
            holder.setText(R.id.item_wait_sell_price, PriceFormatter.formatPriceOrDash(item.productPrice))
            // The label shows skuMinPrice, the same lower bound that is passed to the edit dialog
            // below.
            holder.setText(R.id.item_wait_sell_adjust, "调价（最低售价￥" + PriceFormatter.formatPriceOrDash(item.skuMinPrice) + ")")
            // New listeners are created on every bind and hold the row's current item, so a
            // recycled holder acts on the item it now shows.
            holder.setOnClickListener(R.id.item_wait_sell_adjust, PriceAdjustClickListener(this, item))
            holder.setOnClickListener(R.id.item_wait_sell_cancel, CancelSellClickListener(this, item))
            // Hides the spacer only under the last row: with 3 items, position 2 gives 3 == 3 and
            // hides it, while positions 0 and 1 keep it.
            holder.setVisible(R.id.item_wait_sell_space, position + 1 != items.size)
        }

        private class PriceAdjustClickListener(private val adapter: WaitSellAdapter, private val item: EnteringItem) : View.OnClickListener {
            override fun onClick(view: View) {
                // The dialog receives the row's current price, its skuId and the sku's minimum and
                // maximum price bounds.
                val dialog = EditMoneyDialogFragment.newInstance(item.productPrice, item.skuId, item.skuMinPrice, item.skuMaxPrice)
                dialog.listener = PriceAdjustCallback(this)
                // Copied from the adapter, which received it from setupWaitSellList.
                dialog.advanceOrderType = adapter.advanceOrderType
                // Requires the presenter's activity to be an AppCompatActivity, or the cast throws
                // ClassCastException; no fragment tag is given.
                dialog.show((adapter.presenter.activity as AppCompatActivity).supportFragmentManager, null)
            }

            private class PriceAdjustCallback(val listener: PriceAdjustClickListener) : OnResultListener {
                /**
                 * Both arguments are ignored. Any result from the dialog triggers a full refresh
                 * of the view, and the list that opened this screen reloads on return.
                 */
                override fun onResult(type: String, province: String) {
                    listener.adapter.presenter.activity?.setResult(Activity.RESULT_OK)
                    listener.adapter.presenter.view?.refresh()
                }
            }
        }

        private class CancelSellClickListener(val adapter: WaitSellAdapter, val item: EnteringItem) : View.OnClickListener {
            override fun onClick(view: View) {
                // On confirm, withdraws the row's whole count at its current price through
                // sellDown with isCancelOrder false.
                DialogUtils.showConfirmDialog(adapter.presenter.activity, "是否确认不想卖了？", DialogInterface.OnClickListener { dialog, which -> adapter.presenter.sellDown(item.skuId, item.productPrice, item.productCount, false, adapter.advanceOrderType) })
            }
        }
    }

    /**
     * Shows the progress dialog, builds a SellDownModel from the arguments and sends it;
     * SellDownSubscriber later dismisses the dialog and chooses between refresh and finish.
     */
    override fun sellDown(skuId: Int, price: Int, count: Int, isCancelOrder: Boolean, advanceOrderType: Int) {
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = SellDownModel()
        model.skuId = skuId
        model.productPrice = price
        model.productCount = count
        model.advanceOrderType = advanceOrderType
        api?.downShelfAdvance(model)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, SellDownSubscriber(activity, this@BuyWaitPresenter2, model, isCancelOrder)) }
    }

    private class SellDownSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, model: SellDownModel, private val isCancelOrder: Boolean) : RxSubscriber<Any>(context) {

        /**
         * The response body is not read; all follow-up waits for _onCompleted.
         */
        override fun _onNext(item: Any) {

        }

        /**
         * On failure only the dialog is dismissed: no result is set and the view is not refreshed.
         */
        override fun _onError(message: String?) {
            presenter.progressDialog?.dismiss()
        }

        override fun _onCompleted() {
            presenter.progressDialog?.dismiss()
            // Both cancel-sell listeners pass false, so a single row cancel refreshes the screen.
            // Only a caller passing true closes it; either way the list that opened it reloads.
            if (isCancelOrder) {
                presenter.activity?.setResult(Activity.RESULT_OK)
                presenter.activity?.finish()
            } else {
                presenter.activity?.setResult(Activity.RESULT_OK)
                presenter.view?.refresh()
            }
        }
    }

    /**
     * Fetches the advance for id and hands the AdvanceModel to view.showAdvance; an error finishes
     * the activity.
     */
    override fun loadAdvance(id: Int, userId: Int) {
        api?.getAdvance(id)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, AdvanceSubscriber(activity, this@BuyWaitPresenter2, id)) }
    }

    private class AdvanceSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, id: Int) : RxSubscriber<Any>(context) {
        override fun _onNext(item: Any?) {
            val model = item as AdvanceModel
            presenter.view?.showAdvance(model)
        }

        override fun _onError(message: String?) {
            presenter.activity?.finish()
        }

        override fun _onCompleted() {}
    }

    /**
     * Sends an AdvancCancleModel carrying only advanceId; on success the screen closes with
     * RESULT_OK.
     */
    override fun cancelAdvance(advanceId: Int) {
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = AdvancCancleModel()
        model.advanceId = advanceId
        api?.cancelAdvance(model)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, CancelAdvanceSubscriber(activity, this@BuyWaitPresenter2, model)) }
    }

    private class CancelAdvanceSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, model: AdvancCancleModel) : RxSubscriber<Any>(context) {
        override fun _onNext(item: Any) {}

        override fun _onError(message: String?) {
            presenter.progressDialog?.dismiss()
        }

        /**
         * The dialog is dismissed before finish, so it does not outlive the activity's visible
         * state.
         */
        override fun _onCompleted() {
            presenter.progressDialog?.dismiss()
            presenter.activity?.setResult(Activity.RESULT_OK)
            presenter.activity?.finish()
        }
    }

    /**
     * Same setup as setupWaitSellList, but SimpleSellAdapter rows bind only a price and a cancel
     * button, with no price adjust.
     */
    override fun setupSellList(list: RecyclerView, data: ArrayList<EnteringItem>, advanceOrderType: Int) {
        sellAdapter = SimpleSellAdapter(this, advanceOrderType, data, R.layout.item_wait_sell_simple, data, activity)
        with(list) {
            this.isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(activity)
            adapter = sellAdapter
        }
    }

    private class SimpleSellAdapter(val presenter: BuyWaitPresenter2, val advanceOrderType: Int, private val items: ArrayList<EnteringItem>, layoutId: Int, datas: MutableList<EnteringItem>, context: Context?)
        : BaseRecyclrAdapter<EnteringItem>(layoutId, datas, context) {
        override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: EnteringItem, position: Int) {
            holder.setText(R.id.item_sell_spec, item.specificationValue + "码 *" + item.productCount)
            holder.setText(R.id.item_sell_price, PriceFormatter.formatPriceOrDash(item.productPrice))
            holder.setOnClickListener(R.id.item_sell_cancel, SimpleCancelSellClickListener(this, item))
            // Same last-row spacer rule as WaitSellAdapter.
            holder.setVisible(R.id.item_sell_space, position + 1 != items.size)
        }

        private class SimpleCancelSellClickListener(val adapter: SimpleSellAdapter, val item: EnteringItem) : View.OnClickListener {
            override fun onClick(view: View) {
                // On confirm, withdraws the row's whole count through sellDown with isCancelOrder
                // false, which refreshes the screen on success.
                DialogUtils.showConfirmDialog(adapter.presenter.activity, "是否确认不想卖了？", DialogInterface.OnClickListener { dialog, which -> adapter.presenter.sellDown(item.skuId, item.productPrice, item.productCount, false, adapter.advanceOrderType) })
            }
        }
    }

    /**
     * Confirms the order by id; on success it shows a toast and finishes without calling
     * setResult, so the caller gets whatever result code was set earlier.
     */
    override fun confirmExpress(orderId: Int) {
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = ExpressModel()
        model.orderId = orderId
        api?.confirmOrder(model)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, ConfirmExpressSubscriber(activity, this@BuyWaitPresenter2, model)) }
    }

    private class ConfirmExpressSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, model: ExpressModel) : RxSubscriber<Any>(context) {
        override fun _onNext(item: Any) {}

        override fun _onError(message: String?) {
            presenter.progressDialog?.dismiss()
        }

        override fun _onCompleted() {
            ToastUtils.show(presenter.activity!!, "确认成功")
            presenter.progressDialog?.dismiss()
            presenter.activity?.finish()
        }
    }

    /**
     * Reuses AdvancCancleModel, filling orderId instead of advanceId.
     */
    override fun cancelOrder(orderId: Int) {
        progressDialog?.show((activity as AppCompatActivity).supportFragmentManager, null)
        val model = AdvancCancleModel()
        model.orderId = orderId
        api?.cancelOrder(model)
                ?.compose(RxResultHelper.ResponseResult())
                ?.apply { addSubscription(this, CancelOrderSubscriber(activity, this@BuyWaitPresenter2, model)) }
    }

    private class CancelOrderSubscriber(context: Context?, private val presenter: BuyWaitPresenter2, model: AdvancCancleModel) : RxSubscriber<Any>(context) {
        override fun _onNext(item: Any) {}

        override fun _onError(message: String?) {
            presenter.progressDialog?.dismiss()
        }

        /**
         * Unlike confirmExpress, success here sets RESULT_OK before finishing, so the opening list
         * can reload.
         */
        override fun _onCompleted() {
            ToastUtils.show(presenter.activity!!, "订单取消成功")
            presenter.progressDialog?.dismiss()
            presenter.activity?.setResult(Activity.RESULT_OK)
            presenter.activity?.finish()
        }
    }

    /**
     * Shows image strings in a three-column grid, so 7 images fill rows of 3, 3 and 1.
     */
    override fun setupImageList(list: RecyclerView, data: ArrayList<String>) {
        adapter = object : BaseRecyclrAdapter<String>(R.layout.item_quotation_image, data, activity) {

            override fun convert(holder: BaseRecyclrAdapter.SparseArrayViewHolder, item: String, position: Int) {
                // Each string is handed to ImageLoader with the activity as context; the !! means
                // binding needs a non-null activity.
                ImageLoader.loadImageFromContext(activity!!, item, holder.getView<ImageView>(R.id.item_quotation_image))
            }
        }
        list.isNestedScrollingEnabled = false
        // The grid cannot take focus.
        list.isFocusable = false
        list.layoutManager = GridLayoutManager(activity, 3)
        list.adapter = adapter
    }
}
