/*
 * Screen where a seller finishes listing one size of a product. initData reads the want, size,
 * product id, image and name from the launching Intent, fills in the labels, and wires price
 * input, quantity buttons and the agreement toggle so that each change calls presenter.loadPrice
 * with the current want.productPrice, want.addressId, want.skuId and quantity. The presenter
 * answers through showBudget, which writes the returned prices back into want and decides what the
 * submit button does. showAddress, reached from the presenter or from onActivityResult, sets
 * want.addressId and asks for a new budget. The fields want, quantity and agreed are shared by all
 * of these handlers.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.entering.EnteringActivity
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity

import java.math.BigDecimal

class PreSaleCompleteActivity : BaseMvpActivity<PreSaleCompleteView, PreSaleCompletePresenter>(), PreSaleCompleteView {

    /**
     * Last measured visible window height in pixels; 0 means nothing has been measured yet, so the
     * first layout pass only records a baseline.
     */
    private var visibleHeight = 0

    /**
     * Set from the Intent in initData, then changed by showAddress (addressId) and showBudget
     * (productPrice, totalPayPrice); every budget request and the final submit read from it.
     */
    var want: WantModel = WantModel()
        private set
    private var size: SizeModel = SizeModel()
    /**
     * Item count sent with each budget request and with submit; starts at 1 and the minus button
     * never takes it below 1.
     */
    var quantity: Int = 1
    /**
     * Product id from the Intent, 0 when the extra is absent; it is only passed on to
     * submitEntering.
     */
    var pid: Int = 0
        private set

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).netModule(activityModule).build().inject(this)
    }

    /**
     * initData() must run before loadDefaultAddress so that want holds the Intent data before any
     * address or budget result reaches showAddress or showBudget.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        initData()
        presenter.loadDefaultAddress()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pre_sale_complete
    }

    fun initData() {
        val title = findViewById<TextView>(R.id.tv_title_main)
        title.text = "完成订单"
        // A missing extra makes the cast fail, so the launcher must always supply dataKey and
        // sizeKey.
        want = getIntent().getSerializableExtra(dataKey) as WantModel
        size = getIntent().getSerializableExtra(sizeKey) as SizeModel
        pid = getIntent().getIntExtra(pidKey, 0)
        val img = getIntent().getStringExtra(imgKey)
        val name = getIntent().getStringExtra(nameKey)
        ImageLoader.loadImageFromContext(activity, img, findViewById<ImageView>(R.id.imageView11))
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = name
        // A null advanceOrderType or any value other than 2 gets the pre-sale title and the
        // shipping rule text in tv_rule; only 2 gets the other title and leaves tv_rule as laid
        // out.
        if (want.advanceOrderType == null || want.advanceOrderType!! != 2) {
            val textView = findViewById<TextView>(R.id.textView21)
            textView.text = "预售上架"
            val rule = findViewById<TextView>(R.id.tv_rule)
            rule.text = "卖家需要在买家付款后30天内发货， 未能按时发货或查验未通过，保证金将全额赔偿给买家"
        } else {
            val textView = findViewById<TextView>(R.id.textView21)
            textView.text = "现货上架"
        }
        listenKeyboardLayout()

        this@PreSaleCompleteActivity.updateEnteringVisibility()

        val maxPriceView = findViewById<TextView>(R.id.tv_max)
        maxPriceView.text = "￥${PriceFormatter.toYuan(size.maxPrice)}"
        val minPriceView = findViewById<TextView>(R.id.tv_min)
        minPriceView.text = "￥${PriceFormatter.toYuan(size.minPrice)}"
        val sizeView = findViewById<TextView>(R.id.tv_size)
        sizeView.text = "${size.specificationValue}码"

        findViewById<EditText>(R.id.et_input_money).addTextChangedListener(object : TextWatcher {
            // Text that is not a number, including an empty field, sends nothing. A valid amount
            // is converted to fen, for example "12.5" becomes 1250; toInt drops anything below one
            // fen, so "12.345" gives 1234.
            override fun afterTextChanged(s: Editable?) {
                val priceText = findViewById<EditText>(R.id.et_input_money).text.toString()
                val unitPrice = priceText.toBigDecimalOrNull()
                if (unitPrice != null) {
                    // entered in yuan, sent in fen
                    val startPrice = unitPrice.times(BigDecimal(100))
                    // showBudget stores the price the server returns in want.productPrice, so
                    // entering the same amount again sends no repeat request.
                    if (want.productPrice != startPrice.toInt()) {
                        presenter.loadPrice(startPrice.toInt(), want.addressId, want.skuId, quantity)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
            // At quantity 1 nothing is requested, but the label is still rewritten.
            if (quantity > 1) {
                quantity--
                presenter.loadPrice(want.productPrice, want.addressId, want.skuId, quantity)
            }
            val tvQuantity = findViewById<TextView>(R.id.textView203)
            tvQuantity.text = "${quantity}"
        }
        findViewById<ImageView>(R.id.iv_add).setOnClickListener {
            quantity++
            presenter.loadPrice(want.productPrice, want.addressId, want.skuId, quantity)
            val tvQuantity = findViewById<TextView>(R.id.textView203)
            tvQuantity.text = "${quantity}"
        }
        findViewById<TextView>(R.id.textView192).setOnClickListener {
            Intent(activity, WebActivity::class.java).also {
                it.putExtra(WebActivity.getUrlKey(), "http://www.store.example/page/seller-agreement.html")
                activity.startActivity(it)
            }
        }
        // Turning agreement off only greys the button; the handlers set in showBudget check agreed
        // again when clicked. Turning it on highlights the button only when an address and a
        // positive price are already known, then requests a budget so showBudget can bind the
        // submit action again.
        findViewById<ImageView>(R.id.textView190).setOnClickListener {
            if (agreed) {
                agreed = false
                findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.color.btnUnSelect)
                findViewById<ImageView>(R.id.textView190).setImageResource(R.drawable.base_unselected)
            } else {
                if (want.addressId != null && want.productPrice > 0) {
                    findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.color.btnSelect)
                }
                agreed = true
                findViewById<ImageView>(R.id.textView190).setImageResource(R.drawable.base_select)
                presenter.loadPrice(want.productPrice, want.addressId, want.skuId, quantity)
            }
        }

    }

    /**
     * Starts as agreed; showBudget reads it when choosing the button state and again inside the
     * click handler.
     */
    private var agreed = true


    // Shows a spacer and scrolls the form up while the soft keyboard is open, hides it when it closes.
    private fun listenKeyboardLayout() {
        val scrollView = findViewById<ScrollView>(R.id.scrollView3)
        scrollView.viewTreeObserver
                .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        val r = Rect()
                        findViewById<ScrollView>(R.id.scrollView3).getWindowVisibleDisplayFrame(r)
                        val nVisibleHeight = r.height()
                        if (visibleHeight == 0) {
                            visibleHeight = nVisibleHeight
                            return
                        }
                        // A drop of more than 300 px between layouts counts as the keyboard
                        // opening (for example 1920 to 1100); a rise of more than 300 px counts as
                        // it closing. Smaller changes only update the baseline.
                        if (visibleHeight - nVisibleHeight > 300) {
                            findViewById<View>(R.id.view17).visibility = View.VISIBLE
                            // The scroll is posted so it runs after the newly visible spacer has
                            // been laid out and the content is tall enough to scroll that far.
                            findViewById<View>(R.id.view17).post(object : Runnable {
                                override fun run() {
                                    findViewById<ScrollView>(R.id.scrollView3).smoothScrollTo(0, dpToPx(186f))
                                }
                            })
                        }
                        if (nVisibleHeight - visibleHeight > 300) {
                            findViewById<View>(R.id.view17).visibility = View.GONE
                        }
                        visibleHeight = nVisibleHeight
                    }
                })
    }

    // Scales against a design width of 360.
    private fun dpToPx(dp: Float): Int {
        // widthPixels / 360 is integer division, so the factor is a whole number: a 1080 px wide
        // screen gives 3, and dpToPx(186f) returns (558 + 0.5).toInt() = 558; a 1000 px screen
        // gives 2 and 372.
        return (dp * (BlackMarketApplication.instance.resources.displayMetrics.widthPixels / 360) + 0.5f).toInt()
    }


    // Hides the soft keyboard when a touch starts outside the focused EditText.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // Only ACTION_DOWN can hide the keyboard; the event is still dispatched normally, so
            // the touched view receives it as well.
            if (event.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isOutsideEditText(v, event)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
                return super.dispatchTouchEvent(event)
            }
            if (window.superDispatchTouchEvent(event)) {
                return true
            }
            return onTouchEvent(event)
        }
        return super.dispatchTouchEvent(event)
    }

    private fun isOutsideEditText(v: View?, event: MotionEvent): Boolean {
        // Returns true only when the focused view is an EditText and the touch is outside the box
        // built from its window position and size; points exactly on the edge count as outside. A
        // null or non-EditText focus returns false, so the keyboard is left alone.
        return if (v != null && v is EditText) {
            val loc = intArrayOf(0, 0)
            v.getLocationInWindow(loc)
            val left = loc[0]
            val top = loc[1]
            val bottom = top + v.height
            val right = left + v.width
            !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        } else {
            false
        }
    }

    override fun updateEnteringVisibility() {
        // The !! means a logged-in user must exist before this screen is shown. userType 2 shows
        // constraintLayout22 and hides the entering icon; any other type shows constraintLayout21
        // and makes iv_entering open EnteringActivity.
        if (BlackMarketApplication.instance.user!!.userType == 2) {
            findViewById<ConstraintLayout>(R.id.constraintLayout21).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.constraintLayout22).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_entering).visibility = View.GONE

        } else {
            findViewById<ConstraintLayout>(R.id.constraintLayout21).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.constraintLayout22).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_entering).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_entering).setOnClickListener {
                Intent(activity, EnteringActivity::class.java).also {
                    startActivity(it)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the address picker's result with RESULT_OK is handled; its AddressModel is read
        // under ProductBuyActivity.extraMyAddress and goes through the same showAddress path as
        // the default address.
        when (requestCode) {
            MyAddressActivity.requestCode -> {
                if (resultCode == Activity.RESULT_OK) {
                    val model = data?.getSerializableExtra(ProductBuyActivity.extraMyAddress) as AddressModel
                    showAddress(model)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The submit listener captures this budetmodel, so each new budget replaces the previous
     * handler, and a click always acts on the latest quote.
     */
    override fun showBudget(budetmodel: BudgetModel) {
        want.productPrice = budetmodel.productPrice
        findViewById<TextView>(R.id.tv_get).text = "￥${PriceFormatter.toYuan(budetmodel.sellerIncomeAmount)}"
        findViewById<TextView>(R.id.tv_commin).text = PriceFormatter.toYuan(budetmodel.marginMoney).toString()
        findViewById<TextView>(R.id.tv_shouxu).text = "-￥${PriceFormatter.toYuan(budetmodel.commission)}"
        // Saved so submitEntering later sends the seller pay amount from the most recent quote.
        want.totalPayPrice = budetmodel.sellerPayAmount

        // Active only when an address is chosen, the quoted price is non-zero and agreement is on.
        // At click time: without agreement a toast is shown; for userType 2 with
        // merchantAmountEnough false the presenter loads entering details for sellerPayAmount;
        // otherwise a positive price submits the listing.
        if (want.addressId != null && budetmodel.productPrice != 0 && agreed) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.color.btnSelect)
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                if (!agreed) {
                    ToastUtils.show(activity, "请阅读卖家须知!")
                } else if (!budetmodel.merchantAmountEnough && BlackMarketApplication.instance.user!!.userType == 2) {
                    presenter.loadEnteringDetail(budetmodel.sellerPayAmount)
                } else if (budetmodel.productPrice  > 0){
                    // Submitting requires a non-null addressId; no advanceOrderType is pre-sale, as
                    // in initData.
                    presenter.submitEntering(want.skuId, want.productPrice, quantity, want.addressId!!,
                            want.advanceOrderType ?: 3, want.totalPayPrice, pid)
                }
            }
        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(R.color.btnUnSelect)
            // The greyed button stays clickable; a missing agreement is reported before a missing
            // address or price.
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                if (!agreed) ToastUtils.show(activity, "请阅读卖家须知!")
                else ToastUtils.show(activity, "请选择地址或者输入金额!")
            }
        }
    }

    override fun showAddress(address: AddressModel) {
        // An id of 0 is treated as no address: want.addressId and the placeholder view are left
        // unchanged. In both branches tapping cl_address opens MyAddressActivity for a result with
        // selectType 2.
        if (address.id != 0) {
            want.addressId = address.id
            findViewById<ConstraintLayout>(R.id.constraintLayout26).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView73).visibility = View.GONE
            findViewById<TextView>(R.id.textView185).text = "收货人：${address.name}，${address.phone}"
            findViewById<TextView>(R.id.tv_address).text = "收货地址： ${address.address}${address.addressDetail}"
            findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener {
                Intent(activity, MyAddressActivity::class.java).also {
                    it.putExtra(MyAddressActivity.selectType, 2)
                    activity.startActivityForResult(it, MyAddressActivity.requestCode)
                }
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener {
                Intent(activity, MyAddressActivity::class.java).also {
                    it.putExtra(MyAddressActivity.selectType, 2)
                    activity.startActivityForResult(it, MyAddressActivity.requestCode)
                }
            }
        }
        // Requested again so the submit button's state reflects the new address.
        presenter.loadPrice(want.productPrice, want.addressId, want.skuId, quantity)
    }

    /**
     * Each time the stopped activity returns to the foreground, the budget is requested again with
     * the current want and quantity.
     */
    override fun onRestart() {
        super.onRestart()
        presenter.loadPrice(want.productPrice, want.addressId, want.skuId, quantity)
    }

    /**
     * Intent extra names that initData reads; the setters are private, so other classes can only
     * read them when building the launching Intent.
     */
    companion object {
        var dataKey = "data"
            private set
        var sizeKey = "size"
            private set
        var pidKey = "pid"
            private set
        var imgKey = "Img"
            private set
        var nameKey = "name"
            private set
    }
}
