/*
 * Drives a sell screen for one product size, where the seller picks between an immediate-sale mode
 * and an asking-price mode with a listing period. The size arrives as an intent extra and is shown
 * first, then the presenter supplies the saved address and budget figures through showAddress and
 * showBudget. Each time the price, address or mode changes, a new budget is requested, and the
 * latest budget is kept so submit can pass it on. Submit needs an address, the accepted seller
 * rules and a budget, and then opens the confirmation screen with a WantModel and the display
 * data.
 */
package com.jalberia.blackmarket.view.activity.sell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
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
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.config.api.ApiConfig
import com.jalberia.blackmarket.di.component.AppComponent
import com.jalberia.blackmarket.di.component.ComponentBuilder
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.utils.ImageLoader
import com.jalberia.blackmarket.utils.PriceFormatter
import com.jalberia.blackmarket.utils.toast.ToastUtil
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.view.dialog.picker.DatePickerDialog
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import java.io.Serializable
import java.math.BigDecimal

/**
 * Holds the screen's working state in private fields that the view callbacks read and update.
 * Prices are whole integers scaled by 100 from the typed amount, and payMode is 3 or 4 depending
 * on the selected tab.
 */
class SellActivity : BaseMvpActivity<SellContract.View, SellPresenter>(), SellContract.View {

    /**
     * Set by showSize to whether the size has a nonzero max price; the tab listener only reloads
     * the budget when this is true.
     */
    private var hasPrice = false

    fun getHasPrice(): Boolean {
        return hasPrice
    }


    /**
     * Reads the SizeModel extra, which must be present because the cast is not null-safe, and
     * wires every click and text listener. showSize runs before loadData, so the tab state and the
     * fixed price are set before any presenter result arrives.
     */
    fun setupViews() {
        val model = intent.getSerializableExtra(sellPriceKey) as SizeModel
        skuId = model.id.toLong()
        specification = model.specificationValue
        findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_collect).visibility = View.GONE

        findViewById<CommonTabLayout>(R.id.stl_tab).setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The layout is switched first so that payMode already matches the tab before the
                // budget for tab 0 is requested from the size's max price.
                switchPayMode(position)
                if (getHasPrice() && position == 0)
                    getPresenter().loadBudget(size.maxPrice.toString(), getPresenter().getAddressId(), size.id.toLong())
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // This view only takes clicks when showSize found a zero max price, so it covers the tabs
        // and explains why they cannot be switched.
        findViewById<View>(R.id.Intercept).setOnClickListener {
            ToastUtil.show(getActivity(), "当前价格为0不能切换")
        }
        showSize(model)
        getPresenter().loadData()



        findViewById<EditText>(R.id.tv_want_money).addTextChangedListener(object : TextWatcher {
            // Scales the typed amount by 100 and requests a budget only when the result differs
            // from productPrice. For example, "12" becomes 1200 and "12.5" becomes 1250.0, which
            // is sent as the string "1250.0" with its compare value 1250. Text that is not a
            // number is ignored.
            override fun afterTextChanged(s: Editable?) {
                var price = findViewById<EditText>(R.id.tv_want_money).text.toString().toBigDecimalOrNull()
                price?.let {
                    price = price!!.multiply(BigDecimal(100))
                    if (productPrice == null || productPrice != price!!.toInt())
                        getPresenter().loadBudget(price.toString(), addressId, skuId)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        findViewById<TextView>(R.id.textView106).setOnClickListener {
            getActivity().startActivity(Intent(getActivity(), WebActivity::class.java).apply {
                putExtra(WebActivity.getUrlKey(), ApiConfig.getSellerNoticeUrl())
            })
        }


        // The icon is chosen from the state before it flips, so an accepted rule shows the
        // unchecked icon and is then set to false.
        findViewById<ImageView>(R.id.imageView47).setOnClickListener {
            findViewById<ImageView>(R.id.imageView47).setImageResource(
                    if (isRuleAccepted()) {
                        R.mipmap.icon_rule_uncheck
                    } else {
                        R.mipmap.icon_rule_check
                    }
            )
            ruleAccepted = !ruleAccepted
        }

        registerKeyboardListener()


        findViewById<ImageView>(R.id.iv_change).setOnClickListener {
            // Asks the presenter for another size of the same product, using the product id extra
            // (0 when absent) and the current specification.
            getPresenter().changeSize(intent.getIntExtra(getProductIdKey(), 0), specification)
        }


        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            // Checks run in a fixed order: address, then rules, then budget. A missing budget
            // returns without a message.
            if (addressId == null) {
                ToastUtil.show(getActivity(), "请先选择地址!")
                return@setOnClickListener
            }
            if (!ruleAccepted) {
                ToastUtil.show(getActivity(), "请阅读卖家须知!")
                return@setOnClickListener
            }
            if (budget == null) {
                return@setOnClickListener
            }
            val buy = WantModel()
            buy.skuId = skuId.toString()
            buy.addressId = addressId.toString()
            buy.indate = dayCount
            buy.productPrice = productPrice.toString()
            buy.totalPayPrice = sellerPayAmount.toString()
            // Immediate-sale mode (3) sets orderType, and any other mode sets advanceOrderType.
            // Both get the same value.
            if (payMode == 3) {
                buy.orderType = "2"
            } else {
                buy.advanceOrderType = "2"
            }
            // The image URL is read before the local val below shadows the activity's intent, so
            // this line must stay above it.
            val imgurl = intent.getStringExtra(getImgKey())
            val intent = Intent(getActivity(), SureBookActivity::class.java)
            intent.putExtra(SureBookActivity.getWantModelKey(), buy)
            intent.putExtra(SureBookActivity.getPayModeKey(), payMode)
            intent.putExtra(SureBookActivity.getImgKey(), imgurl)
            intent.putExtra(SureBookActivity.getSpecificationKey(), specification)
            intent.putExtra(SureBookActivity.getProductNameKey(), productName)
            intent.putExtra(SureBookActivity.getAddressKey(), address as Serializable)
            intent.putExtra(SureBookActivity.getBudgetKey(), budget as Serializable)
            startActivity(intent)
        }

        findViewById<ConstraintLayout>(R.id.cl_day).setOnClickListener {
            // The picker opens on the current dayCount. The chosen day replaces it and the label
            // is rewritten with the new count.
            val datePickerDialog = DatePickerDialog.newInstance(dayCount)
            datePickerDialog.setOnDaySelectListener(object : DatePickerDialog.OnDaySelectListener {
                override fun onDaySelect(day: Int) {
                    setDayCount(day)
                    findViewById<TextView>(R.id.tv_day_num).text = dayCount.toString() + "天"
                }
            })
            datePickerDialog.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
        }

    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel. For example, 186dp at
     * density 3.0 gives 558.5, which becomes 558.
     */
    protected fun dpToPx(dp: Float): Int {
        val scale = getActivity()?.resources?.displayMetrics?.density
        return (dp * scale!! + 0.5f).toInt()
    }

    /**
     * Runs in this order: the title, the presenter-built tabs, the base views, then the image and
     * the strike-through style, and the listeners last, because setupViews triggers showSize and
     * the first load.
     */
    override fun initialize(savedInstance: Bundle?) {
        productName = intent.getStringExtra(productNameKey)
        findViewById<TextView>(R.id.iv_main_title).text = productName
        getPresenter().initTabs(findViewById<CommonTabLayout>(R.id.stl_tab))
        initBaseViews()
        loadProductImage()
        setupViews()
    }

    override fun injectComponent(appComponent: AppComponent, activityModule: ActivityModule) {
        ComponentBuilder.builder().appComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    /**
     * An id of 0 means there is no saved address, so only the add-address row gets a click handler
     * and addressId keeps its earlier value. Both rows open the address list for a result, which
     * comes back through onActivityResult.
     */
    override fun showAddress(address: AddressModel) {
        if (address.id != 0) {
            this.address = address
            addressId = address.id
            findViewById<ConstraintLayout>(R.id.cl_address).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.rl_add_address).visibility = View.GONE
            findViewById<TextView>(R.id.textView24).text = "收货人： " + address.name + " "
            findViewById<TextView>(R.id.textView25).text = "收货地址： " + address.address + address.addressDetail
            findViewById<TextView>(R.id.tv_phone).text = address.phone
            findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener {
                getActivity().startActivityForResult(
                        Intent(getActivity(), MyAddressActivity::class.java).apply {
                            putExtra(MyAddressActivity.getTypeKey(), 2)
                        }
                        , MyAddressActivity.getRequestCode())
            }
        } else {
            findViewById<ConstraintLayout>(R.id.rl_add_address).setOnClickListener {
                getActivity().startActivityForResult(
                        Intent(getActivity(), MyAddressActivity::class.java).apply {
                            putExtra(MyAddressActivity.getTypeKey(), 2)
                        }
                        , MyAddressActivity.getRequestCode())
            }
        }

        // A budget is requested in both branches, so an address change always refreshes the
        // commission and the payout figures.
        getPresenter().loadBudget(productPrice.toString(), addressId, skuId)
    }

    override fun showBudget(budetmodel: BudgetModel) {
        // productPrice is stored before the input field is filled, so the text watcher sees an
        // equal price and does not request the same budget again, as long as the formatted text
        // reads back to the same number.
        productPrice = budetmodel.productPrice
        budget = budetmodel
        findViewById<TextView>(R.id.tv_shop_money).text = PriceFormatter.format(budetmodel.productPrice).toString()
        if (payMode == 3)
            findViewById<EditText>(R.id.tv_want_money).setText(PriceFormatter.formatForInput(budetmodel.productPrice))
        sellerPayAmount = budetmodel.sellerPayAmount
        findViewById<TextView>(R.id.tv_commission).text = "-￥" + PriceFormatter.format(budetmodel.commission)
        findViewById<TextView>(R.id.imageView10).text = "￥" + PriceFormatter.format(budetmodel.sellerIncomeAmount)
        findViewById<TextView>(R.id.tv_allmoney).text = PriceFormatter.format(budetmodel.marginMoney).toString()
        // When the discounted commission ratio differs, the full ratio is shown struck through
        // next to it. Otherwise only the full ratio is shown.
        if (budetmodel.commissionDiscountRatio != budetmodel.commissionRatio) {
            findViewById<TextView>(R.id.textView101).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView101).text = budetmodel.commissionRatio.toString() + "%"
            findViewById<TextView>(R.id.textView103).text = budetmodel.commissionDiscountRatio.toString() + "%"
        } else {
            findViewById<TextView>(R.id.textView101).visibility = View.GONE
            findViewById<TextView>(R.id.textView103).text = budetmodel.commissionRatio.toString() + "%"
        }
        // A ranking of 0 is treated as no ranking at all. Other values are shown as a place
        // number.
        findViewById<TextView>(R.id.tv_rank_num).text = if (budetmodel.ranking == 0) "暂无排名" else "第" + budetmodel.ranking + "名"
    }

    override fun showSize(size: SizeModel) {
        skuId = size.id.toLong()
        specification = size.specificationValue
        findViewById<TextView>(R.id.textView14).text = "￥" + PriceFormatter.format(size.maxPrice)
        findViewById<TextView>(R.id.textView17).text = "￥" + PriceFormatter.format(size.minPrice)
        findViewById<TextView>(R.id.tv_size).text = size.specificationValue
        // The max price becomes the starting sell price. A zero max price leaves the Intercept
        // view clickable and the tabs disabled.
        productPrice = size.maxPrice
        this.size = size
        hasPrice = size.maxPrice != 0

        findViewById<View>(R.id.Intercept).isClickable = size.maxPrice == 0

        setTabEnabled(size.maxPrice != 0)
    }

    /**
     * These keys name the intent extras this screen reads. addressKey has no getter and is used
     * only when reading the address result.
     */
    companion object {
        private var sellPriceKey = "sellPrice"
        private var productIdKey = "productId"
        private var imgKey = "img"
        private var addressKey = "address"
        private var productNameKey = "productName"

        fun getSellPriceKey(): String {
            return sellPriceKey
        }

        fun getProductIdKey(): String {
            return productIdKey
        }

        fun getImgKey(): String {
            return imgKey
        }

        fun getProductNameKey(): String {
            return productNameKey
        }
    }

    /**
     * Stored as an integer scaled by 100, as set by showSize, by showBudget, or compared in the
     * text watcher. It stays null until one of them runs.
     */
    private var productPrice: Int? = null

    private var sellerPayAmount: Int? = null

    private var skuId: Long? = null

    fun setRuleAccepted(ruleAccepted: Boolean) {
        this.ruleAccepted = ruleAccepted
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lands outside its
     * window bounds. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    fun shouldHideKeyboard(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = IntArray(2)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * On ACTION_DOWN, the keyboard is hidden when the touch is outside the focused field, and then
     * normal dispatch runs. Other actions go to the window first and fall back to onTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (shouldHideKeyboard(v, ev)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm?.hideSoftInputFromWindow(v?.windowToken, 0)
                }
                return super.dispatchTouchEvent(ev)
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (window.superDispatchTouchEvent(ev)) {
                return true
            }
            return onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private var address: AddressModel? = null

    private var addressId: Int? = null

    /**
     * Enabled selects tab 0, which is mode 3. Disabled forces tab 1, which is mode 4, because a
     * size without a max price cannot be sold at a fixed price. switchPayMode runs before
     * currentTab is set, so the layout matches the tab.
     */
    private fun setTabEnabled(enabled: Boolean) {
        findViewById<CommonTabLayout>(R.id.stl_tab).isEnabled = enabled
        findViewById<CommonTabLayout>(R.id.stl_tab).isClickable = enabled
        findViewById<CommonTabLayout>(R.id.stl_tab).isSelected = enabled
        findViewById<CommonTabLayout>(R.id.stl_tab).isFocusable = enabled
        findViewById<CommonTabLayout>(R.id.stl_tab).isPressed = enabled
        val curPosition = if (enabled) 0 else 1
        switchPayMode(curPosition)
        findViewById<CommonTabLayout>(R.id.stl_tab).currentTab = curPosition
    }


    // 3 on the first tab, 4 on the second
    private var payMode = 3

    /**
     * Starts empty and is replaced by setupViews and showSize with the size's specification value.
     */
    private var specification = ""

    /**
     * The latest budget from the presenter. Submit requires it, and it is passed on as a
     * Serializable extra.
     */
    private var budget: BudgetModel? = null

    /**
     * 包天
     */
    private var dayCount = 7


    private var ruleAccepted = false

    // last visible window height, used to detect the soft keyboard
    private var keyboardHeight = 0

    /**
     * A blank model until showSize stores the real one. The tab listener reads its max price and
     * id.
     */
    private var size = SizeModel()

    private var productName = ""


    fun setDayCount(days: Int) {
        dayCount = days
    }

    fun getSize(): SizeModel {
        return size
    }

    /**
     * Measures the visible window height on each layout pass and compares it with the previous
     * one. A drop of more than 300 pixels, for example 1800 to 1000, counts as the keyboard
     * opening. A rise of more than 300 pixels counts as it closing. The first pass only records
     * the height.
     */
    fun registerKeyboardListener() {
        findViewById<ConstraintLayout>(R.id.cl_lisenter).
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                findViewById<ConstraintLayout>(R.id.cl_lisenter).getWindowVisibleDisplayFrame(r)
                val heightDifference = r.height()
                if (keyboardHeight != 0) {
                    if (keyboardHeight - heightDifference > 300) {
                        findViewById<View>(R.id.view17).visibility = View.VISIBLE
                        // The scroll is posted so it runs after the newly visible spacer has been
                        // laid out, leaving room to scroll by 186dp.
                        findViewById<View>(R.id.view17).post {
                            findViewById<ScrollView>(R.id.sv_scroll).smoothScrollTo(0, dpToPx(186f))
                        }
                    }
                    if (heightDifference - keyboardHeight > 300) {
                        findViewById<View>(R.id.view17).visibility = View.GONE
                    }
                }
                keyboardHeight = heightDifference
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sell
    }

    fun getProductName(): String {
        return productName
    }

    fun loadProductImage() {
        // Assigning flags replaces the TextView's existing paint flags with only the
        // strike-through flag. This is the view that showBudget uses for the full commission
        // ratio.
        findViewById<TextView>(R.id.textView101).paint.flags = Paint.STRIKE_THRU_TEXT_FLAG //中划线

        ImageLoader.load(getActivity(), intent.getStringExtra(imgKey), findViewById<ImageView>(R.id.imageView3))
    }


    /**
     * Only a successful result from the address list is handled. The returned extra must hold an
     * AddressModel, because the cast is not null-safe.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == MyAddressActivity.getRequestCode() && resultCode == Activity.RESULT_OK) {
            showAddress(data?.getSerializableExtra(addressKey) as AddressModel)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun getAddressId(): Int? {
        return addressId
    }

    fun getAddress(): AddressModel? {
        return address
    }

    fun getProductPrice(): Int? {
        return productPrice
    }

    fun getSellerPayAmount(): Int? {
        return sellerPayAmount
    }

    fun getPayMode(): Int {
        return payMode
    }

    fun getSkuId(): Long? {
        return skuId
    }

    fun getSpecification(): String {
        return specification
    }

    fun getBudget(): BudgetModel? {
        return budget
    }

    fun getDayCount(): Int {
        return dayCount
    }

    fun isRuleAccepted(): Boolean {
        return ruleAccepted
    }

    /**
     * Position 0 sets mode 3, shows the fixed price and hides the day picker, the price input and
     * the ranking. Position 1 sets mode 4 and reverses this. Each branch also sets its own rule
     * text and rule link, and any other position changes nothing.
     */
    fun switchPayMode(position: Int) {
        when (position) {
            0 -> {
                payMode = 3
                findViewById<ConstraintLayout>(R.id.cl_day).visibility = View.GONE
                findViewById<TextView>(R.id.tv_shop_money).visibility = View.VISIBLE
                findViewById<EditText>(R.id.tv_want_money).visibility = View.GONE
                findViewById<TextView>(R.id.tv_rank).visibility = View.GONE
                findViewById<TextView>(R.id.tv_rank_num).visibility = View.GONE
                findViewById<TextView>(R.id.tv_sell_rule).text = "所出售商品必须为国内现货且卖家需在24小时内发货"
                findViewById<ConstraintLayout>(R.id.cl_sell_rule).setOnClickListener {
                    getActivity().startActivity(Intent(getActivity(), WebActivity::class.java).apply {
                        putExtra(WebActivity.getUrlKey(), ApiConfig.getSellNowRuleUrl())
                    })
                }
            }
            1 -> {
                payMode = 4
                findViewById<ConstraintLayout>(R.id.cl_day).visibility = View.VISIBLE
                findViewById<EditText>(R.id.tv_want_money).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_shop_money).visibility = View.GONE
                findViewById<TextView>(R.id.tv_rank).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_rank_num).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_sell_rule).text = "所出售商品必须为国内现货且卖家需在36小时内发货"
                findViewById<ConstraintLayout>(R.id.cl_sell_rule).setOnClickListener {
                    getActivity().startActivity(Intent(getActivity(), WebActivity::class.java).apply {
                        putExtra(WebActivity.getUrlKey(), ApiConfig.getPresellRuleUrl())
                    })
                }
            }
        }
    }

}
