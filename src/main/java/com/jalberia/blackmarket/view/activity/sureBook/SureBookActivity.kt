/*
 * Confirmation and payment screen for an order, run in one of two modes chosen by a boolean intent
 * extra. In the normal mode the address, WantModel and BudgetModel arrive in the intent and are
 * shown at once. In the original mode only an id arrives, and data comes back through a callback
 * chain: loadOriginal leads to showOriginal, then loadAddress to showAddress, then loadBudget to
 * showBudget. The throttled submit button books or advances the order by order type while
 * orderValid is false. The presenter answers through showOrderCheck, which triggers payment, and
 * through enableSubmit, which re-enables the button.
 */
package com.jalberia.blackmarket.view.activity.sureBook

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.OriginalModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_sure_book.*
import java.util.concurrent.TimeUnit
import rx.functions.Action1

class SureBookActivity : BaseMvpActivity<SureBookView, SureBookPresenter2>(), SureBookView {
    /**
     * Amount in yuan that is displayed and passed to presenter.pay; showBudget can replace the
     * value set from the intent.
     */
    private var payAmount = 0f
    /**
     * Set only by showOrderCheck; once true, the submit click stops creating orders.
     */
    private var orderValid = false

    /**
     * Intent extra keys; originalKey and originalIdKey are public so other screens can start the
     * original mode.
     */
    companion object ExtraKeys {
        private val addressKey = "address"
        private val dataKey = "data"
        private val typeKey = "type"
        private val priceKey = "price"
        val originalKey = "original"
        val originalIdKey = "originalId"
        private val picKey = "pic"
        private val sizeKey = "size"
        private val nameKey = "name"
    }

    private var wantModel = WantModel()
    private var budgetModel = BudgetModel()
    /**
     * Order types 1 and 3 go through bookOrder, 2 and 4 through advanceOrder; 3 and 4 also hide
     * the postage and total rows and pay a different amount. The original mode never changes this
     * from its default of 1.
     */
    private var orderType = 1
    private var addressModel = AddressModel()

    @SuppressLint("SetTextI18n")
    fun loadIntentData() {
        val original = intent.getBooleanExtra(originalKey, false)
        // Requires a logged-in user, since a null user throws. The balance is truncated by toInt()
        // before PriceFormatter formats it.
        tv_wallet.text = "￥" + PriceFormatter.toYuan(BlackMarketApplication.requireInstance().user!!.balance.toInt())

        iv_title_back.setImageResource(R.drawable.ic_shopping_cart_black)
        tv_ok.visibility = View.GONE
        if (!original) {
            // The caller must supply the address, data and price extras, or these casts throw.
            addressModel = intent.getSerializableExtra(addressKey) as AddressModel
            bindAddress()
            wantModel = intent.getSerializableExtra(dataKey) as WantModel
            budgetModel = intent.getSerializableExtra(priceKey) as BudgetModel
            orderType = intent.getIntExtra(typeKey, 1)
            payAmount = PriceFormatter.toYuan(budgetModel.purchaserPayAmount)
            if ((orderType == 3) or (orderType == 4)) {
                textView30.visibility = View.GONE
                tv_express_money.visibility = View.GONE
                tv_all_money.visibility = View.GONE
                textView32.visibility = View.GONE
                // For types 3 and 4 the margin replaces the purchaser pay amount shown and paid.
                payAmount = PriceFormatter.toYuan(budgetModel.marginMoney)
            }
            tv_ok.visibility = View.GONE
            tv_title_main.text = "确认支付"
            ImageLoader.loadImageFromContext(getActivity(), intent.getStringExtra(picKey), imageView11)
            textView26.text = intent.getStringExtra(sizeKey)
            tv_title.text = intent.getStringExtra(nameKey)

            val postage = PriceFormatter.toYuan(budgetModel.postage)
            val purchaserTotal = PriceFormatter.toYuan(budgetModel.purchaserTotalAmount)
            val productPrice = PriceFormatter.toYuan(budgetModel.productPrice)

            showPaymentAmounts(payAmount, postage, purchaserTotal, productPrice)
            // Only the first click in each 3-second window is handled: taps at 0s, 1s and 3.5s run
            // the handler at 0s and 3.5s.
            RxView.clicks(tv_submit).throttleFirst(3, TimeUnit.SECONDS).subscribe(Action1<Void> {
                // The button stays disabled after submitting until the presenter calls
                // enableSubmit.
                if (!isOrderValid()) {
                    (tv_submit as TextView).isEnabled = false
                    if (getOrderType() == 1 || getOrderType() == 3) {
                        presenter.bookOrder(getWantModel())
                    } else if (getOrderType() == 2 || getOrderType() ==4) {
                        presenter.advanceOrder(getWantModel())

                    }
                } else {
                    // After the order is confirmed valid, a click reloads the order instead of
                    // creating another one.
                    presenter.loadOrder()
                }
            })
        } else if (original) {
            val originalId = intent.getStringExtra(originalIdKey)
            // Starts the loadOriginal → showOriginal → loadAddress → showAddress → loadBudget →
            // showBudget chain that fills wantModel and the amounts.
            presenter.loadOriginal(originalId)
            RxView.clicks(tv_submit).throttleFirst(3, TimeUnit.SECONDS).subscribe(Action1<Void> {
                if (!isOrderValid()) {
                    (tv_submit as TextView).isEnabled = false
                    if (getOrderType() == 1 || getOrderType() == 3) {
                        presenter.bookOrder(getWantModel())
                    } else if (getOrderType() == 2 || getOrderType() ==4) {
                        presenter.advanceOrder(getWantModel())
                    }
                } else {
                    // Once the order is valid, types 2 and 4 submit the advance again; other types
                    // go straight to payment through showOrderCheck(true).
                    if (getOrderType() == 2 || getOrderType() ==4) {
                        presenter.advanceOrder(getWantModel())
                    }else{
                        showOrderCheck(true)
                    }
                }
            })
        }
    }

    /**
     * wantModel.totalPayPrice keeps the raw budget amount, while payAmount holds the
     * toYuan-converted value. For types 3 and 4 these become the seller pay amount and the
     * commission.
     */
    override fun showBudget(budget: BudgetModel) {
        payAmount = PriceFormatter.toYuan(budget.purchaserPayAmount)
        wantModel.totalPayPrice = budget.purchaserPayAmount
        if ((orderType == 3) or (orderType == 4)) {
            wantModel.totalPayPrice = budget.sellerPayAmount
            payAmount = PriceFormatter.toYuan(budget.commission)
        }
        val postage = PriceFormatter.toYuan(budget.postage)
        val purchaserTotal = PriceFormatter.toYuan(budget.purchaserTotalAmount)
        val productPrice = PriceFormatter.toYuan(budget.productPrice)

        showPaymentAmounts(payAmount, postage, purchaserTotal, productPrice)
    }

    /**
     * Each amount is already converted by PriceFormatter.
     */
    private fun showPaymentAmounts(payAmount: Float, postage: Float, purchaserTotal: Float, productPrice: Float) {
        // Floats print through toString, so 12.5 shows as ￥12.5 and 12 as ￥12.0.
        tv_final_money.text = "实付款￥$payAmount"
        tv_express_money.text = "￥$postage"
        tv_all_money.text = "￥$purchaserTotal"
        textView21.text = "￥$productPrice"
    }

    fun isOrderValid(): Boolean {
        return orderValid
    }

    /**
     * Re-enables the button that the click handlers and submitOrder disable before each submit.
     */
    override fun enableSubmit() {
        (tv_submit as TextView).isEnabled = true
    }

    @SuppressLint("SetTextI18n")
    private fun bindAddress() {
        textView24.text = "收货人： ${addressModel.name}"
        textView25.text = "收货地址： ${addressModel.address}${addressModel.addressDetail}"
        tv_phone.text = addressModel.phone.toString()

    }

    fun getWantModel(): WantModel {
        return wantModel
    }
    /**
     * Uses the same type dispatch as the click handler but skips the validity check; a type
     * outside 1 to 4 leaves the button disabled and sends nothing.
     */
    override fun submitOrder() {
        (tv_submit as TextView).isEnabled = false
        if (orderType == 1 || orderType == 3) {
            presenter.bookOrder(wantModel)
        } else if (orderType == 2 || orderType ==4) {
            presenter.advanceOrder(wantModel)
        }
    }

    fun getOrderType(): Int {
        return orderType
    }

    /**
     * Stores the address on wantModel, then requests a new budget with no coupon; the result
     * arrives in showBudget.
     */
    override fun showAddress(address: AddressModel) {
        addressModel = address
        bindAddress()
        wantModel.addressId = address.id
        presenter.loadBudget(wantModel.productPrice, address.id.toString(), null)
    }

    /**
     * Copies the loaded item's price, SKU and activity fields into wantModel so a later bookOrder
     * sends them. It also makes the address row open MyAddressActivity for a result.
     */
    override fun showOriginal(original: OriginalModel) {
        imageView9.visibility = View.VISIBLE
        ImageLoader.loadImageFromContext(getActivity(), original.mainPicture, imageView11)
        textView26.text = original.specificationValue
        tv_title.text = original.productName
        textView21.text = "￥" + PriceFormatter.toYuan(original.productPrice)
        wantModel.orderType = "1"
        wantModel.productPrice = original.productPrice
        wantModel.skuId = original.skuId
        wantModel.activityId = original.activityId.toString()
        wantModel.activityType = original.activityType.toString()
        cl_address.setOnClickListener {
            val intent = Intent(getActivity(), MyAddressActivity::class.java)
            intent.putExtra(MyAddressActivity.selectType, 2)
            getActivity().startActivityForResult(intent, MyAddressActivity.requestCode)
        }
        presenter.loadAddress()
    }

    override fun showOrderCheck(valid: Boolean) {
        orderValid = valid
        if (orderValid) {

            // payment type sent to the presenter for each order type
            val payType = when (orderType) {
                2 -> 2
                3 -> 3
                4 -> 1
                else -> {
                    4
                }
            }
            presenter.pay(payType, payAmount)
        } else {
            ToastUtils.show(getActivity(), "订单有误，请重新下单!!")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or unrelated result leaves the current address and budget unchanged.
        if (requestCode == MyAddressActivity.requestCode && resultCode == RESULT_OK) {
            // Reads the chosen address under the key MyAddressActivity returns it with.
            val address = data?.getSerializableExtra(ProductBuyActivity.extraMyAddress) as AddressModel
            showAddress(address)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sure_book
    }

    /**
     * Builds the Dagger activity component from the network component and injects this activity's
     * fields, including the presenter used above.
     */
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent
                .builder()
                .networkComponent(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        loadIntentData()
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume so the analytics library records time spent on this
        // page.
        MobclickAgent.onPageEnd("下单页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("下单页")
    }
}
