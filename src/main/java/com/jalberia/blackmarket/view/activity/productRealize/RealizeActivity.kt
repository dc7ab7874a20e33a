/*
 * Drives the screen that turns one item into an order through the presenter's submitOrder. Data
 * moves in a loop: initViews fills want from the intent, and loadDefaultAddress answers through
 * showAddress. showAddress calls requestBudget, and the answer returns through showBudget, which
 * writes productPrice and totalPayPrice into want and rebinds the submit button. want and
 * agreementRead are shared by all these steps, and the submit listener reads both only when
 * tapped.
 */
package com.jalberia.blackmarket.view.activity.productRealize

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.activity_realize.*

class RealizeActivity :
    BaseMvpActivity<RealizeView, RealizePresenterImpl>(),
    RealizeView {

    // Item being sold. initViews replaces it from the intent, showAddress fills addressId,
    // showBudget fills productPrice and totalPayPrice, and submitOrder posts it as the order body.
    private var want = WantModel()
    private var productName = ""
    // Gates submit. showBudget enables the red button only when this is true and an address is
    // set.
    private var agreementRead = true   //是否阅读, 默认阅读
    // Returns the live want object itself, so a caller reads the same fields that submit will
    // send.
    fun getWant(): WantModel {
        return want
    }

    fun initViews() {
        tv_title_main.text = "完成订单"

        constraintLayout25.visibility = View.GONE
        constraintLayout22.visibility = View.GONE
        constraintLayout24.visibility = View.GONE
        iv_entering.visibility = View.GONE

        // Reads the four extras keyed by the companion constants, so the caller must supply all of
        // them.
        want = intent.getSerializableExtra(dataKey) as WantModel
        val imgUrl = intent.getStringExtra(imgKey)
        productName = intent.getStringExtra(nameKey)
        val size = intent.getStringExtra(sizeKey)
        tv_size.text = "$size"+"码"
        ImageLoader.loadImageFromContext(
            activity, imgUrl, imageView11
        )

        tv_title.text = productName

        // Shows the price from the intent; showBudget later overwrites want.productPrice with the
        // server's value.
        textView21.text = "￥${PriceFormatter.formatPriceOrDash(want.productPrice)}"

        textView192.setOnClickListener {
            val intent = Intent(
                activity,
                WebActivity::class.java
            )
            intent.putExtra(WebActivity.getUrlKey(), "http://www.market.example/page/seller-agreement.html")
            activity.startActivity(intent)
        }
        // The !! throws if the application holds no user. userType 2 hides constraintLayout21, and
        // the same value picks the post-order path in submitOrder.
        val user = BlackMarketApplication.requireInstance().user!!
        if (user.userType == 2) {
            constraintLayout21.visibility = View.GONE
        } else {
            constraintLayout21.visibility = View.VISIBLE
        }
        // Toggling changes colours and the icon. Turning it back on also requests a budget, so
        // showBudget rebinds the submit listener for the new state.
        textView190.setOnClickListener {
            if (agreementRead) { //若当前阅读状态为已阅读, 未阅读
                agreementRead = false
                tv_submit.setBackgroundResource(R.color.gray)
                textView190.setImageResource(R.drawable.enter_check)
            } else { //反之
                // Turns red again only when an address exists. The requestBudget below then lets
                // showBudget set the final colour and listener.
                if (getWant().addressId != null) {
                    tv_submit.setBackgroundResource(R.color.red)

                }
                agreementRead = true
                textView190.setImageResource(R.drawable.enter_check1)
                presenter.requestBudget(want.productPrice, want.addressId, want.skuId)
            }
        }

    }

    // Intent extra keys a caller must use when starting this activity; initViews reads all four.
    companion object {

        val dataKey = "data"           //待变现实体类key

        val imgKey = "Img"             //待变现图片key

        val nameKey = "name"           //待变现商品名称key

        val sizeKey = "size"           //待变现商品尺码key
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("下单页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("下单页")
    }

    // Refreshes the budget when the activity comes back to the front, e.g. after the agreement
    // page. Retrofit leaves a null addressId or skuId out of the query.
    override fun onRestart() {
        super.onRestart()
        presenter.requestBudget(
            want.productPrice,
            want.addressId,
            want.skuId
        )
    }

    // The submit listener captures this budget, so a tap acts on the latest answer. Example: with
    // addressId 5 and agreementRead true the button turns red. A tap with merchantAmountEnough
    // true and productPrice 0 then does nothing, while merchantAmountEnough false opens the
    // merchant entry check for sellerPayAmount.
    override fun showBudget(budget: BudgetModel) {
        want.productPrice = budget.productPrice
        tv_get.text = "￥${PriceFormatter.toYuan(budget.sellerIncomeAmount)}"
        tv_commin.text = "${PriceFormatter.toYuan(budget.marginMoney)}"
        tv_shouxu.text = "-￥${PriceFormatter.toYuan(budget.commission)}"
        // submitOrder later uses this as the payment dialog amount, and submit is only reachable
        // after this line has run.
        want.totalPayPrice = budget.sellerPayAmount
        if (want.addressId != null && agreementRead) {
            tv_submit.setBackgroundResource(R.color.red)
            tv_submit.setOnClickListener {
                // Checked again here because the toggle can clear agreementRead after this
                // listener was bound, and it does not rebind it.
                if (!agreementRead) {
                    ToastUtils.show(activity, "请阅读卖家须知!")
                } else if (budget.merchantAmountEnough) {
                    if (budget.productPrice > 0) {
                        presenter.submitOrder(want, productName)
                    }
                } else {
                    // With too little merchant amount, no order is created; the presenter fetches
                    // merchant detail and opens EnteringDialog for sellerPayAmount.
                    presenter.loadEnteringDetail(budget.sellerPayAmount)
                }
            }
        } else {
            tv_submit.setBackgroundResource(R.color.gray)
            // The gray button still takes taps, but only to show a toast about the agreement or
            // about the missing address or amount.
            tv_submit.setOnClickListener {
                if (!agreementRead) {
                    ToastUtils.show(activity, "请阅读卖家须知!")

                } else {
                    ToastUtils.show(activity, "请选择地址或者输入金额!")
                }
            }
        }
    }

    // Only a non-zero id is kept in want. The budget request below still sends address.id, so an
    // id of 0 asks for a budget with addressId 0. want.addressId stays unchanged, and the button
    // stays gray if it was null.
    override fun showAddress(address: AddressModel) {
        if (address.id != 0) {
            want.addressId = address.id
            constraintLayout26.visibility = View.VISIBLE
            textView73.visibility = View.GONE
            textView185.text = "收货人：${address.name}，${address.phone}"
            tv_address.text = "收货地址： ${address.address}${address.addressDetail}"

            // Both branches make the address row open MyAddressActivity with selectType 2; the
            // pick returns through onActivityResult.
            cl_address.setOnClickListener {
                val intent = Intent(
                    activity,
                    MyAddressActivity::class.java
                )
                intent.putExtra(MyAddressActivity.selectType, 2)
                activity.startActivityForResult(intent, MyAddressActivity.requestCode)
            }

        } else {
            cl_address.setOnClickListener {
                val intent = Intent(
                    activity,
                    MyAddressActivity::class.java
                )
                intent.putExtra(MyAddressActivity.selectType, 2)
                activity.startActivityForResult(intent, MyAddressActivity.requestCode)
            }

        }
        presenter.requestBudget(want.productPrice, address.id, want.skuId)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful pick from MyAddressActivity is handled. The chosen address re-enters
        // showAddress, which updates want and requests the budget again.
        if (requestCode == MyAddressActivity.requestCode && resultCode == Activity.RESULT_OK) {
            val address = data?.getSerializableExtra(ProductBuyActivity.extraMyAddress) as AddressModel
            showAddress(address)

        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Builds the Dagger component and injects this activity's dependencies.
    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    // Order matters: initViews must fill want from the intent before loadDefaultAddress. That
    // call's answer requests a budget using want.productPrice and want.skuId.
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        initViews()
        presenter.loadDefaultAddress()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_realize
    }

}
