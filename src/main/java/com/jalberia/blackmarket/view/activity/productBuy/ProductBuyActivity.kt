/*
 * Checkout screen for a wanted product. It reads the WantModel, image, name and size from the
 * launching intent, then chains presenter calls. fetchCoupon in initData leads to showCoupon,
 * which calls fetchAddress; that leads to showAddress, which calls fetchBudget; showBudget then
 * sets the totals and the submit handler. wantModel is the shared state: these callbacks and the
 * coupon and address pickers fill in its couponId and addressId, and bookProduct receives it on
 * submit. Booking also requires the agreement flag, which a check image toggles.
 */
package com.jalberia.blackmarket.view.activity.productBuy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.constraint.ConstraintLayout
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
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.umeng.analytics.MobclickAgent

class ProductBuyActivity : BaseMvpActivity<ProductBuyView, ProductBuyPresenterImpl>(), ProductBuyView {

    /**
     * Holds the order being built. initView replaces it with the intent's copy, and later
     * callbacks mutate it before it is booked.
     */
    var wantModel = WantModel()
    private var productName = ""
    /**
     * Starts true. Both submit handlers refuse to book while it is false.
     */
    private var agreement = true
    /**
     * Intent extra keys and the coupon picker's request code. extraMyAddress is also the key read
     * from the address picker's result.
     */
    companion object ProductBuyCompanion {
        val extraData = "data"
        val extraImg = "Img"
        val extraName = "name"
        val extraSize = "size"
        val extraPreBuy = "preBuy"
        val extraMyAddress = "myAddress"
        val requestCoupon = 34
    }


    /**
     * Last visible frame height seen by the layout listener; 0 means no baseline has been recorded
     * yet.
     */
    private var windowHeight = 0
    /**
     * Detects the soft keyboard by comparing visible height across layout passes. For example,
     * 1920 px dropping to 1100 px is a shrink of 820 > 300, so view17 is shown and the scroll view
     * moves to 186 dp. Growing back by more than 300 hides view17, and smaller changes only update
     * the stored height.
     */
    private fun addKeyboardListener(){
        findViewById<ConstraintLayout>(R.id.cl_content).viewTreeObserver.addOnGlobalLayoutListener(object :ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                val rect= Rect()
                findViewById<ConstraintLayout>(R.id.cl_content).getWindowVisibleDisplayFrame(rect)
                val visibleHeight=rect.height()
                // The first pass only records the baseline, since there is nothing to compare
                // against yet.
                if (windowHeight == 0){
                    windowHeight=visibleHeight
                    return
                }
                if(windowHeight-visibleHeight>300) {
                    findViewById<View>(R.id.view17).visibility = View.VISIBLE
                    // post defers the scroll until after the pending layout that makes view17
                    // visible.
                    findViewById<View>(R.id.view17).post { findViewById<ScrollView>(R.id.scrollView3).smoothScrollTo(0, convertDpToPx(186f)) }
                }

                if(visibleHeight-windowHeight>300){

                    findViewById<View>(R.id.view17).visibility=View.GONE
                }
                windowHeight=visibleHeight
            }
        })

    }

    /**
     * The launcher must supply the extraData and extraName extras, because the cast and the
     * non-null productName assignment fail without them.
     */
    fun initView() {
        findViewById<TextView>(R.id.tv_title_main).text = "完成订单"
        wantModel = intent.getSerializableExtra(extraData) as WantModel
        val productImg = intent.getStringExtra(extraImg)
        productName = intent.getStringExtra(extraName)
        val productSize = intent.getStringExtra(extraSize)
        // Pre-buy orders replace the rule text with a 30-day shipping guarantee backed by deposit
        // compensation.
        if (intent.getBooleanExtra(extraPreBuy, false)) {
            findViewById<TextView>(R.id.tv_rule).text = "如果卖家未在30天内发货,您将获得相应的保证金赔偿"
        }
        findViewById<TextView>(R.id.tv_money).text = PriceFormatter.formatPriceOrDash(wantModel.productPrice)
        ImageLoader.loadImageFromContext(activity, productImg, findViewById<ImageView>(R.id.imageView11))
        findViewById<TextView>(R.id.tv_title).text = productName
        findViewById<TextView>(R.id.tv_size).text = productSize + "码"
        // Opens the coupon picker with the SKU and, if one is set, the current coupon id; the
        // result returns to onActivityResult under requestCoupon.
        findViewById<ConstraintLayout>(R.id.constraintLayout19).setOnClickListener {
            val it = Intent(activity, SelectCouponActivity::class.java)
            it.putExtra(SelectCouponActivity.getSkuIdKey(), wantModel.skuId)
            if (wantModel.couponId != null)
                it.putExtra(SelectCouponActivity.getSelectIdKey(), wantModel.couponId!!)
            startActivityForResult(it, requestCoupon)


        }
        findViewById<TextView>(R.id.textView192).setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra(WebActivity.getUrlKey(), "http://www.market.example/page/buyer-agreement.html")
            activity.startActivity(intent)
        }
        // Toggles agreement and swaps the check image. Unchecking sets the submit background
        // showBudget uses when booking is blocked. Rechecking restores the ready background only
        // if an address is already chosen.
        findViewById<ImageView>(R.id.textView190).setOnClickListener {
            if(agreement) {
                agreement = false
                findViewById<TextView>(R.id.tv_submit).setBackgroundResource(2131099724)
                findViewById<ImageView>(R.id.textView190).setImageResource(2131558544)
            }
            else{
                if(wantModel.addressId!=null)
                    findViewById<TextView>(R.id.tv_submit).setBackgroundResource(2131099734)
                agreement=true
                findViewById<ImageView>(R.id.textView190).setImageResource(2131558543)
            }
        }
    }

    /**
     * On a press, if focus is in an EditText and the touch lands outside it, the soft keyboard is
     * hidden before normal dispatch. Other actions go to the window first and fall back to
     * onTouchEvent if nothing in the window consumed them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (ev?.action == MotionEvent.ACTION_DOWN) {
                //获取当前拥有焦点的View
                val view = currentFocus
                if (isTouchOutsideEditText(view, ev)) {
                    //隐藏软键盘
                    val imminputmethod = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imminputmethod?.hideSoftInputFromWindow(view?.windowToken, 0)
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
     * Compares the event coordinates with the view's position in the window. The strict
     * comparisons treat a touch exactly on an edge as outside. A null or non-EditText focus
     * returns false, so the keyboard is left alone.
     */
    private fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            val outside = !(event.x > left && event.x < right && event.y > top && event.y < bottom)
            return outside
        }
        return false
    }

    /**
     * dp与像素转换
     */
    private fun convertDpToPx(dp: Float): Int {
        // Scales by screen width in 360ths. widthPixels / 360 is integer division, so a 1080 px
        // wide screen gives 3, and 186 dp becomes (186*3 + 0.5).toInt() = 558 px.
        val wid = BlackMarketApplication.instance.resources.getDisplayMetrics().widthPixels / 360
        return (dp * wid + 0.5f).toInt()
    }

    override fun getLayoutId(): Int {
        return 2131492919
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder()
                .appModule(appComponent)
                .activityModule(activityModule)
                .build()
                .inject(this)

    }

    /**
     * initView must fill wantModel from the intent before fetchCoupon reads its SKU and price.
     */
    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        initView()
        addKeyboardListener()
        presenter.fetchCoupon(wantModel.skuId, null, wantModel.productPrice)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A successful address result must carry an AddressModel under extraMyAddress, or the cast
        // throws. showAddress then displays it and refreshes the budget.
        if (requestCode == MyAddressActivity.requestCode && resultCode == Activity.RESULT_OK) {
            val address = data?.getSerializableExtra(extraMyAddress) as AddressModel
            showAddress(address)
        }
        if (requestCode == requestCoupon && resultCode == Activity.RESULT_OK) {
            val coupon = data!!.getSerializableExtra(SelectCouponActivity.getCouponKey()) as CouponModel
            // Picking the coupon that is already selected clears it, so the picker toggles. Either
            // way the budget is recomputed with the resulting couponId.
            if (wantModel.couponId != null && wantModel.couponId == coupon.id) {
                wantModel.couponId = null
            } else {
                wantModel.couponId = coupon.id
            }
            presenter.fetchBudget(wantModel.productPrice, wantModel.addressId, wantModel.skuId, wantModel.couponId)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Page end and start are paired with onPause and onResume, so analytics time for this page
     * covers only the period it is visible.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("下单页")
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart("下单页")
    }
    /**
     * A coupon from the initial fetch is applied when present, and a null keeps any existing
     * couponId. Address loading follows in both cases.
     */
    override fun showCoupon(couponModel: CouponModel?) {
        if (couponModel != null)
            wantModel.couponId = couponModel.id
        presenter.fetchAddress()
    }

    /**
     * Shows the payable total and postage, and stores the total in wantModel.totalPayPrice before
     * any booking.
     */
    override fun showBudget(price: BudgetModel) {
        findViewById<TextView>(R.id.tv_all_money).text = "￥" + PriceFormatter.formatPriceOrDash(price.purchaserPayAmount)
        findViewById<TextView>(R.id.tv_presser).text = "￥" + PriceFormatter.formatPriceOrDash(price.postage)
        wantModel.totalPayPrice = price.purchaserPayAmount
        findViewById<TextView>(R.id.tv_coupon).text = if (price.discount > 0) "-￥" + PriceFormatter.toYuan(price.discount) else "￥0"
        // A zero discount leaves the coupon line blank; otherwise it shows the discount in yuan
        // with a minus sign.
        if(price.discount == 0)
            findViewById<TextView>(R.id.tv_coupon).text = ""
        else
            findViewById<TextView>(R.id.tv_coupon).text = "-￥"+PriceFormatter.toYuan(price.discount)
        // Each budget refresh replaces the submit handler. The ready background is set only with
        // both an address and agreement, and the handler still checks agreement at tap time
        // because the box can be unchecked afterwards.
        if (wantModel.addressId != null && agreement) {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(2131099734)
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                if(agreement)
                    presenter.bookProduct(wantModel, productName)
                else
                    ToastUtils.show(activity,"请阅读买家须知!")
            }

        } else {
            findViewById<TextView>(R.id.tv_submit).setBackgroundResource(2131099724)
            // This handler checks agreement first, then the address, at tap time, and shows the
            // matching prompt instead of booking.
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                if(agreement==false)
                    ToastUtils.show(activity,"请阅读买家须知!")
                else if(wantModel.addressId!=null)
                    presenter.bookProduct(wantModel, productName)
                else
                    ToastUtils.show(activity,"请选择地址!")
            }

        }
    }

    override fun showAddress(address: AddressModel) {
        // An id of 0 means there is no saved address, so the address card stays hidden and only
        // the picker click is wired. A non-zero id is stored in wantModel and displayed.
        if (address.id != 0) {
            wantModel.addressId = address.id
            findViewById<ConstraintLayout>(R.id.constraintLayout26).visibility = View.VISIBLE
            findViewById<TextView>(R.id.textView73).visibility = View.GONE
            findViewById<TextView>(R.id.textView185).text = "收货人：" + address.name + "，" + address.phone
            findViewById<TextView>(R.id.tv_address).text = "收货地址： " + address.address + address.addressDetail
            findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener {
                val it = Intent(activity, MyAddressActivity::class.java)
                it.putExtra(MyAddressActivity.selectType, 2)
                activity.startActivityForResult(it, MyAddressActivity.requestCode)
            }
        } else {
            findViewById<ConstraintLayout>(R.id.cl_address).setOnClickListener {
                val it = Intent(activity, MyAddressActivity::class.java)
                it.putExtra(MyAddressActivity.selectType, 2)
                activity.startActivityForResult(it, MyAddressActivity.requestCode)
            }
        }
        // The budget is fetched with address.id rather than wantModel.addressId, so the no-address
        // case passes 0.
        presenter.fetchBudget(wantModel.productPrice, address.id, wantModel.skuId, wantModel.couponId)
    }


}
