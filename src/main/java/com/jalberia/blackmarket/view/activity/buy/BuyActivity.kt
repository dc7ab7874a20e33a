/*
 * Runs the purchase screen for one product size, as either a direct buy (tab 0, orderType 1) or a
 * want order (tab 1, orderType 2). initData reads the intent extras, has the presenter build the
 * tabs and then wires every view. The presenter calls back into showSize, showAddress and
 * showBudget. Each change of size, address or typed price leads to another loadBudget, which keeps
 * productPrice, budget and totalPayPrice matched to the shown figures. Submitting needs an
 * address, accepted buyer rules and a loaded budget, then packs a WantModel with the address,
 * budget, image and size for SureBookActivity.
 */
package com.jalberia.blackmarket.view.activity.buy

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.flyco.tablayout.listener.OnTabSelectListener
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.api.config.ApiConfig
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
import com.jalberia.blackmarket.view.widget.dialog.DatePickerDialog
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.sureBook.SureBookActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import kotlinx.android.synthetic.main.activity_buy.*

import java.io.Serializable
import java.math.BigDecimal

class BuyActivity : BaseMvpActivity<BuyContract.BuyView, BuyPresenter>() ,BuyContract.BuyView{


    /**
     * Intent extra keys; buyPriceKey carries a serialized SizeModel rather than a number, and
     * addressKey is also the key read from the address picker's result.
     */
    companion object {
        val buyPriceKey = "buyPrice"
        val productIdKey = "productId"
        val imgKey = "img"
        val addressKey = "address"
        val productNameKey = "productName"
    }

    /**
     * Returns true only for a non-null EditText when the point lies strictly outside its window
     * rectangle; null or other views give false. Example: a field with left 100 and width 200
     * counts as touched only for 100 < x < 300.
     */
    fun isTouchOutsideEditText(view: View?, event: MotionEvent): Boolean {
        if (view != null && view is EditText) {
            val l = intArrayOf(0, 0)
            view.getLocationInWindow(l)


            val left = l.get(0)
            val top = l.get(1)
            val bottom = top + view.getHeight()
            val right = left + view.getWidth()
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false
            } else {
                return true
            }
        }
        return false
    }

    /**
     * On ACTION_DOWN outside the focused EditText the keyboard is hidden before normal dispatch;
     * other actions go to the window and then onTouchEvent without passing through
     * super.dispatchTouchEvent.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isTouchOutsideEditText(v, ev)) {
                    // 隐藏键盘
                    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm != null) {
                        // v cannot be null here, since isTouchOutsideEditText returns true only
                        // for a non-null EditText.
                        imm.hideSoftInputFromWindow(v!!.windowToken, 0)
                    }
                }
                return super.dispatchTouchEvent(ev)
            }
            if (window.superDispatchTouchEvent(ev)) {
                return true
            }
            return onTouchEvent(ev)

        }
        return super.dispatchTouchEvent(ev)
    }




    /**
     * Set only by showAddress for a non-zero address id; while null, submit stops with a toast.
     */
    var addressId: Int? = null
        private set

    var selectedAddress: AddressModel? = null
        private set

    /**
     * Price in cents, first seeded with the size's minPrice and then replaced by each budget's
     * productPrice; typed amounts are compared against it before requesting a new budget.
     */
    var productPrice: Int? = null
        private set

    /**
     * Total from the last budget in yuan; multiplied by 100 and rounded when submitting.
     */
    var totalPayPrice: Float? = null
        private set
    /**
     * 1 on the direct-buy tab and 2 on the want tab, set only through updateTabUi.
     */
    var orderType = 1
        private set
    var skuId: Long? = null
        private set
    var specificationValue: String = ""
        private set

    /**
     * Visible frame height from the previous layout pass; 0 means no baseline has been recorded
     * yet.
     */
    private var lastHeight = 0

    var blackPackaging = false

    var budget: BudgetModel? = null
        private set
    /**
     * Validity in days for a want order, changed by the day picker and sent as indate.
     */
    var days: Int = 7
    var agreedRule = false
    var selectedSize = SizeModel()
        private set
    /**
     * True when the chosen size has a non-zero maxPrice; selecting tab 0 then reloads the budget
     * at that price.
     */
    var hasMaxPrice = false
        private set


    override fun getLayoutId(): Int {
        return R.layout.activity_buy
    }

    var productName: String = ""
        private set

    /**
     * Order matters: the tabs must exist before setupViews adds their listener and showSize calls
     * setTabState on them.
     */
    override fun initData(savedInstanceState: Bundle?) {
        productName = intent.getStringExtra(productNameKey)
        this!!.findViewById<TextView>(R.id.iv_main_title)!!.setText(productName)

        presenter.initTabs(stl_tab)


        setupViews()
        initEvents()
        loadProductImage()
    }

    fun loadProductImage() {
        ImageLoader.loadImage(host(), intent.getStringExtra(imgKey), imageView3)
    }


    override fun injectDependencies(appComponent: AppComponent, activityModule: ActivityModule) {
        ComponentBuilder.builder().appComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    fun setupViews() {
        // The size's id becomes skuId, and its spec value is later passed back when reloading
        // sizes.
        val size = intent.getSerializableExtra(buyPriceKey) as SizeModel
        skuId = size.id.toLong()
        specificationValue = size.specificationValue!!

        iv_share.visibility = View.GONE
        iv_collect.visibility = View.GONE
        // Intercept starts unclickable; showSize makes it clickable only when minPrice is 0, and
        // taps on it then show a toast.
        Intercept.setClickable(false)
        Intercept.setOnClickListener {
            ToastUtil.show(host(), "当前价格为0不能切换")
        }
        stl_tab.setOnTabSelectListener(object : OnTabSelectListener {
            override fun b(position: Int) {

            }

            // For position 0 with a known maxPrice, also reloads the budget at that maxPrice.
            override fun a(position: Int) {
                updateTabUi(position)

                if (hasMaxPrice&&position == 0) {
                    presenter.loadBudget("${selectedSize.maxPrice}", presenter.addressId, selectedSize.id.toLong())
                }
            }
        })

        // showSize sets productPrice and skuId before loadAddress, because the showAddress
        // callback uses both for the first budget request.
        showSize(size)
        presenter.loadAddress()


        tv_submit.setOnClickListener {
            // Checks run in order: address, then accepted rules; a missing budget or total ends
            // silently.
            if (addressId == null) {
                ToastUtil.show(host(), "请先选择地址!")
                return@setOnClickListener
            }
            if (!agreedRule) {
                ToastUtil.show(host(), "请阅读买家须知!")
                return@setOnClickListener
            }
            if (totalPayPrice == null || budget == null) {
                return@setOnClickListener
            }

            val want = WantModel()

            want.skuId = skuId.toString()
            want.addressId = addressId.toString()
            want.indate = days
            want.blackPackaging = blackPackaging
            want.productPrice = productPrice.toString()
            // Converts yuan to cents: 12.34 gives 1234.0 and "1234"; rounding also absorbs float
            // error such as 1233.9999.
            want.totalPayPrice = Math.round(totalPayPrice!! * 100).toString()
            // Only one of orderType or advanceOrderType is filled on the model; the int orderType
            // is also passed as its own extra.
            if (orderType == 1) {
                want.orderType = "1"
            } else {
                want.advanceOrderType = "1"
            }
            val imageUrl = intent.getStringExtra(imgKey)
            val intent = Intent(this@BuyActivity.host(), SureBookActivity::class.java)
            intent.putExtra(SureBookActivity.wantKey, want)
            intent.putExtra(SureBookActivity.orderTypeKey, orderType)
            intent.putExtra(SureBookActivity.imgKey, imageUrl)
            intent.putExtra(SureBookActivity.specificationKey, specificationValue)
            intent.putExtra(SureBookActivity.productNameKey,productName)
            intent.putExtra(SureBookActivity.addressKey, selectedAddress as Serializable)
            intent.putExtra(SureBookActivity.budgetKey, budget as Serializable)
            startActivity(intent)
        }

        iv_change.setOnClickListener {
            // A missing productId extra makes this request use 0.
            presenter.loadSizes(intent.getIntExtra(productIdKey, 0), specificationValue)
        }
        listenKeyboardHeight()


        this@BuyActivity.findViewById<EditText>(R.id.tv_want_money).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                this@BuyActivity.findViewById<EditText>(R.id.tv_want_money).let {
                    // Typed yuan become cents: "12.5" gives 1250, while "12.345" gives 1234
                    // because toInt drops the fraction. Empty or unparsable text does nothing.
                    val realMoney = it.text.toString().toBigDecimalOrNull()
                    if (realMoney != null) {
                        val realMoneyCent = realMoney.multiply(BigDecimal(100))



                        // Skipping equal values keeps showBudget's write of the formatted price
                        // into this field from starting another budget request.
                        if (productPrice == null || (productPrice!! != realMoneyCent.toInt())) {
                            presenter.loadBudget(realMoneyCent.toInt().toString(), addressId, skuId)
                        }
                    }

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        imageView10.setOnClickListener {
            // Toggles the packaging flag together with its radio icon.
            if (blackPackaging) {
                imageView10.setImageResource(R.mipmap.icon_buy_radio)
                this@BuyActivity.blackPackaging = false
            } else {
                this@BuyActivity.blackPackaging = true
                imageView10.setImageResource(R.mipmap.icon_buy_radio_select)
            }
        }



        cl_day.setOnClickListener {

            // The dialog opens at the current day count; a selection updates both days and its
            // label.
            val dpd = DatePickerDialog.newInstance(days)
            dpd.setOnDaySelectListener(object : DatePickerDialog.OnDaySelectListener {
                override fun onDaySelected(day: Int) {
                    this@BuyActivity.days = day
                    tv_day_num.setText("${days}天")
                }

            })
            dpd.show((host() as AppCompatActivity).supportFragmentManager, null)
        }

        imageView47.setOnClickListener {
            // The icon is chosen from the state before it is flipped on the next line.
            this@BuyActivity.imageView47.setImageResource(if (agreedRule) R.mipmap.icon_rule_uncheck else R.mipmap.icon_rule_check)
            this@BuyActivity.agreedRule = !this@BuyActivity.agreedRule
        }

        textView106.setOnClickListener {
            val intent = Intent(host(), WebActivity::class.java)
            intent.putExtra(WebActivity.urlKey, ApiConfig.getBuyerNoticeUrl())
            host().startActivity(intent)
        }

        cl_buy_rule.setOnClickListener {
            val intent = Intent(host(), WebActivity::class.java)
            intent.putExtra(WebActivity.urlKey, ApiConfig.getBuyRuleUrl())
            startActivity(intent)
        }


    }

    /**
     * Only an OK result from the address picker is handled; the address goes through showAddress,
     * which also reloads the budget.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == MyAddressActivity.selectAddressRequestCode && resultCode == RESULT_OK) {
            showAddress(data?.getSerializableExtra(addressKey) as AddressModel)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * true enables the tabs and selects tab 0; false disables them and forces tab 1, updating both
     * the mode UI and the tab bar.
     */
    private fun setTabState(state: Boolean) {
        stl_tab.isEnabled = state
        stl_tab.isClickable = state
        stl_tab.isSelected = state
        stl_tab.isFocusable = state
        stl_tab.isPressed = state
        updateTabUi(if(state) 0 else 1)
        stl_tab.currentTab = if(state) 0 else 1
    }


    /**
     * Called from setupViews and again after iv_change's loadSizes. A minPrice of 0 locks the
     * screen to the want tab, with Intercept taking taps; otherwise tab 0 is selected.
     */
    override fun showSize(model: SizeModel) {
        skuId = model.id.toLong()
        specificationValue = model.specificationValue!!
        textView14.text = "￥${PriceFormatter.formatPrice(model.maxPrice)}"
        textView17.text = "￥${PriceFormatter.formatPrice(model.minPrice)}"
        tv_size.text = model.specificationValue
        productPrice = model.minPrice
        selectedSize = model
        hasMaxPrice = model?.maxPrice != 0

        Intercept.setClickable(model.minPrice == 0)
        setTabState(model.minPrice != 0)



    }


    /**
     * An id of 0 is taken as no address: only the add-address row gets a picker listener, and
     * addressId keeps its earlier value. In both cases the budget is reloaded with the current
     * productPrice, addressId (possibly null) and skuId.
     */
    override fun showAddress(model: AddressModel) {

        if (model.id != 0) {
            selectedAddress = model
            addressId = model.id
            cl_address.visibility = View.VISIBLE
            rl_add_address.visibility = View.GONE
            this@BuyActivity.textView24.text = "收货人： ${model.name} "
            this@BuyActivity.textView25.text = "收货地址： ${model.address}${model.addressDetail}"
            this@BuyActivity.tv_phone.text = model.phone
            cl_address.setOnClickListener {
                val intent = Intent(host(), MyAddressActivity::class.java)
                intent.putExtra(MyAddressActivity.typeKey, 2)
                host().startActivityForResult(intent, MyAddressActivity.selectAddressRequestCode)
            }
        } else {
            rl_add_address.setOnClickListener {
                val intent = Intent(host(), MyAddressActivity::class.java)
                intent.putExtra(MyAddressActivity.typeKey, 2)
                host().startActivityForResult(intent, MyAddressActivity.selectAddressRequestCode)
            }
        }
        presenter.loadBudget(productPrice.toString(), addressId, skuId)
    }

    /**
     * productPrice adopts the server's value, so later typed amounts are compared with it;
     * totalPayPrice is purchaserTotalAmount converted to yuan.
     */
    override fun showBudget(budetmodel: BudgetModel) {
        productPrice = budetmodel.productPrice
        budget = budetmodel

        tv_shop_money.text = PriceFormatter.formatPrice(budetmodel.discount).toString()
        tv_commission.text = "￥" + PriceFormatter.formatPrice(budetmodel.postage)
        tv_shop_money.text = "" + PriceFormatter.formatPrice(budetmodel.productPrice)
        tv_allmoney.text = "￥   ${PriceFormatter.formatPrice(budetmodel.purchaserTotalAmount)}"
        if (orderType == 1) this@BuyActivity.tv_want_money.setText(PriceFormatter.formatInputPrice(budetmodel.productPrice))
        totalPayPrice = PriceFormatter.toYuan(budetmodel.purchaserTotalAmount)
        // A ranking of 0 shows the no-ranking text; any other value is shown as a place number.
        tv_rank_num.text = if(budetmodel.ranking == 0) "暂无排名" else "第" + budetmodel.ranking + "名"
    }


    /**
     * Positions other than 0 and 1 leave orderType and the views unchanged.
     */
    fun updateTabUi(position: Int) {
        if (position == 0) {

            orderType = 1
            cl_day.visibility = View.GONE
            tv_shop_money.visibility = View.VISIBLE
            tv_want_money.visibility = View.GONE

            tv_rank.visibility = View.GONE
            cl_buy_rule.visibility = View.GONE
            tv_rank_num.visibility = View.GONE
            textView77.text = "如果卖家未在36小时内发货，你将获得相应的保证金赔偿。"
        } else if (position == 1) {
            orderType = 2
            cl_day.visibility = View.VISIBLE
            tv_want_money.visibility = View.VISIBLE
            tv_shop_money.visibility = View.GONE

            tv_rank.visibility = View.VISIBLE
            cl_buy_rule.visibility = View.VISIBLE
            tv_rank_num.visibility = View.VISIBLE
            textView77.text = "如果求购发布时限内没有达成交易，订单金额将自动退回至您的支付账户。"
        }
    }

    /**
     * Compares the visible frame height between layout passes: a drop of more than 300 px counts
     * as the keyboard showing and a rise of more than 300 px as hiding. Example: 1800 then 1100
     * shows view17 and scrolls. The first pass only records the baseline.
     */
    fun listenKeyboardHeight() {
        cl_lisenter.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            cl_lisenter.getWindowVisibleDisplayFrame(rect)
            val screenHeight: Int = rect.height()
            if (0 != lastHeight) {
                if (lastHeight - screenHeight > 300) {

                    // Do something when keyboard is shown
                    view17.visibility = View.VISIBLE

                    // Posting delays the scroll until view17 has become visible and been laid out.
                    view17.post {
                        sv_scroll.smoothScrollTo(0, dpToPx(186f))
                    }

                }

                if (screenHeight - lastHeight > 300) {
                    // Do something when keyboard is hidden
                    view17.visibility = View.GONE
                }
            }
            lastHeight = screenHeight
        }
    }

    /**
     * Converts dp to pixels, adding 0.5 before truncating so the value rounds: 186 dp at density
     * 2.75 gives 511.5 + 0.5, so 512.
     */
    protected fun dpToPx(dp: Float): Int {
        val density = host()?.resources?.displayMetrics?.density
        return (dp * density!! + 0.5f).toInt()
    }


}
