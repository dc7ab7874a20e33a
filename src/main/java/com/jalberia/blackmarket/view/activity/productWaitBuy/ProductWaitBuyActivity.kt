/*
 * Collects a buyer's purchase request for one product size. It reads the request, image, name and
 * size from the launching intent, then lets the user pick an address, a coupon, a number of days
 * and a budget, and shows the price the presenter computes. Every edit is stored in the shared
 * want object. Address, coupon and budget changes each ask the presenter for a new price, and the
 * reply in showBudget refreshes the price rows and the submit button. The screen also hides the
 * keyboard on outside taps and scrolls the form up when the keyboard opens.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.SizeModel
import com.jalberia.blackmarket.entity.WantModel
import com.jalberia.blackmarket.dialog.day.DayDialogFragment
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import kotlinx.android.synthetic.main.activity_product_wait_buy.*
import java.math.BigDecimal

class ProductWaitBuyActivity : BaseMvpActivity<ProductWaitBuyView, ProductWaitBuyPresenter2>(), ProductWaitBuyView {

    /**
     * Intent extra keys read in bindIntentData. dataKey must hold a WantModel and sizeKey a
     * SizeModel, because the non-null casts there throw if either extra is missing.
     */
    companion object {
        val dataKey = "data"
        val imgKey = "Img"
        val nameKey = "name"
        val sizeKey = "size"
    }

    /**
     * Last visible window height seen by the layout listener. 0 means nothing has been measured
     * yet, so the first callback only records a baseline.
     */
    private var keyboardHeight = 0
    //构造求购wantModel
    private var want = WantModel()
    /**
     * Returns the same want instance the screen keeps editing, so changes made after the call are
     * visible through it.
     */
    fun getWant() = want
    //请先确认买家必知协议 复选框
    private var agreementChecked = true

    override fun getLayoutId(): Int {
        return R.layout.activity_product_wait_buy
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().networkComponent(appComponent).activityModule(activityModule).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        bindIntentData()
        listenKeyboardLayout()
        // Must run after bindIntentData, because the reply reaches showAddress, which reads
        // want.skuId for the first price fetch.
        presenter.loadAddress()//加载默认地址
    }

    fun bindIntentData() {
        tv_title_main.text = "完成订单"
        //求购数据model
        want = intent.getSerializableExtra(dataKey) as WantModel
        //图片
        val imgUrl = intent.getStringExtra(imgKey)
        //标题名字
        val tname = intent.getStringExtra(nameKey)
        //尺码数据
        val size = intent.getSerializableExtra(sizeKey) as SizeModel

        //加载图片
        ImageLoader.loadImageFromContext(getActivity(), imgUrl, imageView11)
        //名字
        tv_title.text = tname
        //尺码
        tv_size.text = size.specificationValue + "码"

        //优惠卷
        constraintLayout192.setOnClickListener {
            //start跳转
            val sendIntent = Intent(getActivity(), SelectCouponActivity::class.java)
            //接受sku_id
            sendIntent.putExtra(SelectCouponActivity.getSkuIdKey(), want.skuId)
            //之前选过的优惠卷
            want.couponId?.let { sendIntent.putExtra(SelectCouponActivity.getSelectIdKey(), it) }
            // The chosen coupon comes back in onActivityResult under
            // ProductBuyActivity.requestCoupon, which stores its id and fetches the price again.
            startActivityForResult(sendIntent, ProductBuyActivity.requestCoupon)
        }

        //最高价
        tv_max.text = "￥" + PriceFormatter.toYuan(size.maxPrice)

        //最低价
        tv_min.text = "￥" + PriceFormatter.toYuan(size.minPrice)

        //求购时间
        cl_time.setOnClickListener {

            // The picker opens preset to the current indate, and the chosen day is written
            // straight into want, with 0 shown as no limit.
            val dialog = DayDialogFragment.newInstance(want.indate)
            dialog.lisenter = object : DayDialogFragment.OnDaySelectedListener {
                override fun onDaySelected(day: Int) {
                    want.indate = day
                    tv_day.text = if (day == 0) "无限制" else "$day" + "天"
                }
            }
            dialog.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
        }

        //输入预算控件
        et_input_money.addTextChangedListener(object : TextWatcher {
            // Converts the typed budget from yuan to cents and fetches only when it differs from
            // the last price the server returned. For example, "12.5" becomes 1250, and text that
            // is not a number does nothing.
            override fun afterTextChanged(p0: Editable?) {

                (et_input_money.text.toString()).toBigDecimalOrNull()?.let {
                    // toInt drops any fraction of a cent, so "12.345" becomes 1234.
                    val cent = it.multiply(BigDecimal(100))
                    //如果输入的预算和之前选的不一样，再次去查询价格
                    if (want.productPrice != cent.toInt()) {
                        // The reply arrives in showBudget, which sets want.productPrice, so typing
                        // the same amount again sends no request.
                        presenter.fetchPrice(cent.toInt(), want.addressId, want.skuId, want.couponId)
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        //买家协议
        textView192.setOnClickListener {
            val intent = Intent(getActivity(), WebActivity::class.java)
            intent.putExtra(WebActivity.getUrlKey(), "http://www.app.example/page/buyer-agreement.html")
            getActivity().startActivity(intent)
        }

        //是否点击同意购买协议
        textView190.setOnClickListener {
            // Unticking always grays the button. Ticking turns it yellow only when an address is
            // set and the price is positive. The listener set in showBudget reads the flag at tap
            // time, so it needs no change here.
            if (agreementChecked){
                agreementChecked = false
                tv_submit.setBackgroundResource(R.drawable.bg_gray_button_round)
                textView190.setImageResource(R.drawable.ic_checkbox_unselected)
            }else{
                if (want.addressId != null && want.productPrice > 0){
                    tv_submit.setBackgroundResource(R.drawable.bg_yellow_button_round)
                }
                agreementChecked = true
                textView190.setImageResource(R.drawable.ic_checkbox_selected)
            }
        }

    }

    //显示地址
    override fun showAddress(address: AddressModel) {
        //默认地址不为空
        if (address.id != 0) {
            // An id of 0 counts as no default address. In that case want.addressId keeps its
            // earlier value.
            want.addressId = address.id
            constraintLayout26.visibility = View.VISIBLE
            textView73.visibility = View.GONE
            textView185.text = "收货人：" + address.name + "，" + address.phone
            tv_address.text = "收货地址： " + address.address + address.addressDetail
            cl_address.setOnClickListener {
                //start传递type到指定activity
                val sendIntent = Intent(getActivity(), MyAddressActivity::class.java)
                sendIntent.putExtra(MyAddressActivity.selectType, 2)
                // Both branches open the address list with selection type 2. The picked address
                // returns through onActivityResult, which calls showAddress again.
                getActivity().startActivityForResult(sendIntent, MyAddressActivity.requestCode)
            }
        } else {//默认地址为空
            cl_address.setOnClickListener {
                //start传递type到指定activity
                val sendIntent = Intent(getActivity(), MyAddressActivity::class.java)
                sendIntent.putExtra(MyAddressActivity.selectType, 2)
                getActivity().startActivityForResult(sendIntent, MyAddressActivity.requestCode)
            }
        }
        //加载价格
        presenter.fetchPrice(want.productPrice, address.id, want.skuId, want.couponId)
    }

    //计算价格model
    override fun showBudget(price: BudgetModel) {
        want.productPrice = price.productPrice//用于比对是否发生了变化

        //售价
        tv_commin.text = "￥${PriceFormatter.formatPriceOrDash(price.purchaserPayAmount)}"
        //运费
        tv_get.text = "￥${PriceFormatter.formatPriceOrDash(price.postage)}"
        //优惠卷减免
        tv_coupon.text = if (price.discount > 0) "-￥${PriceFormatter.toYuan(price.discount)}" else "￥0"

        // The payable amount is kept on want so it is sent with the submitted request.
        want.totalPayPrice = price.purchaserPayAmount

        //优惠卷减免
        if (price.discount == 0)
            // This replaces the coupon text set above. A discount of 0 shows nothing, otherwise
            // the amount shows with its minus sign.
            tv_coupon.text = ""
        else
            tv_coupon.text = "-￥${PriceFormatter.toYuan(price.discount)}"
        //提交订单按钮样式点击状态
        if (want.addressId != null && price.productPrice != 0 && agreementChecked) {
            tv_submit.setBackgroundResource(R.drawable.bg_yellow_button_round)
            // Both branches replace tv_submit's listener on every price reply, so the latest reply
            // decides what a tap does.
            tv_submit.setOnClickListener {
                //协议可能在之后被取消勾选
                if (agreementChecked) {
                    presenter.submitAdvance(want)
                } else {
                    ToastUtils.show(getActivity(), "请阅读买家须知!")
                }
            }
        } else {
            tv_submit.setBackgroundResource(R.drawable.bg_gray_button_round)
            // A tap in the gray state checks the agreement, address and price again when it
            // happens, so a box ticked later can still submit without a new price reply.
            tv_submit.setOnClickListener {
                if (!agreementChecked){
                    ToastUtils.show(getActivity(), "请阅读买家须知!")
                }else if (want.addressId != null && want.productPrice != 0){
                    //协议可能在之后被重新勾选
                    presenter.submitAdvance(want)
                }else{
                    ToastUtils.show(getActivity(), "请选择地址或者输入金额!")
                }
            }
        }
    }


    /**
     * 监听键盘弹起事件
     */

    private fun listenKeyboardLayout() {
        // let the scroll view move when keyboard pop
        scrollView3.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Compares the visible window height with the last one. A drop of more than 300 pixels
            // counts as the keyboard opening and a rise of more than 300 as it closing. For
            // example, 1800 to 1000 shows view17 and scrolls down.
            override fun onGlobalLayout() {
                val rect = Rect()
                scrollView3.getWindowVisibleDisplayFrame(rect)
                val currentHeight = rect.height()

                if (keyboardHeight == 0) {
                    keyboardHeight = currentHeight
                    return
                }

                if (keyboardHeight - currentHeight > 300) {
                    view17.visibility = View.VISIBLE
                    // Posted rather than run at once, so the scroll happens after this layout
                    // callback returns and view17 has been made visible.
                    view17.post {
                        scrollView3.smoothScrollTo(0, dpToPx(186f))
                    }
                }

                if (currentHeight - keyboardHeight > 300) {
                    view17.visibility = View.GONE
                }
                // The stored height follows every change, so each comparison is against the
                // previous layout, not the first.
                keyboardHeight = currentHeight
            }
        })
    }

    /**
     * Scales by screen width over 360, not by density. On a 1080-pixel-wide screen the scale is 3,
     * so 186 becomes 558, and adding 0.5 rounds to the nearest pixel.
     */
    private fun dpToPx(dpValue: Float): Int {
        val ctx = BlackMarketApplication.instance
        val scale = ctx.resources.displayMetrics.widthPixels / 360
        return (dpValue * scale + 0.5f).toInt()
    }


    /**
     * 点击周围其他区域键盘收起
     */

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            // Only a press runs the outside-tap check. The keyboard is hidden first, and the event
            // is still dispatched so the tapped view receives it.
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isTouchOutsideEditText(v, ev)) {
                    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // v is non-null here, because isTouchOutsideEditText returns true only for an
                    // EditText.
                    im.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
                return super.dispatchTouchEvent(ev)
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (window.superDispatchTouchEvent(ev)) {
                return true
            }
            // Events that the window's views don't consume fall through to the activity's own
            // onTouchEvent.
            return onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds, with the edges counting as outside. A field at (40, 600) sized 300 by 80 gives false
     * for a tap at (100, 650) and true for one at (100, 700).
     */
    private fun isTouchOutsideEditText(edit: View?, event: MotionEvent): Boolean {
        if (edit != null && edit is EditText) {
            val leftTop = intArrayOf(0, 0)
            edit.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + edit.height
            val right = left + edit.width
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    /**
     * 跳转接口回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //start收获地址跳转回调
        if (requestCode == MyAddressActivity.requestCode && resultCode == Activity.RESULT_OK) {
            //拿回数据，显示数据
            val address = data?.getSerializableExtra(ProductBuyActivity.extraMyAddress) as AddressModel
            // Calling showAddress again updates the panel and also fetches the price with the new
            // address id.
            showAddress(address)
        }
        //start优惠卷跳转回调
        if (requestCode == ProductBuyActivity.requestCoupon && resultCode == Activity.RESULT_OK) {
            //拿回数据，显示数据
            val couponData = data!!.getSerializableExtra(SelectCouponActivity.getCouponKey()) as CouponModel
            // The price is fetched again with the last server price, so the coupon's discount
            // shows without the user retyping the budget.
            want.couponId = couponData.id
            presenter.fetchPrice(want.productPrice, want.addressId, want.skuId, want.couponId)
        }
        // Called after both checks so other request codes still reach the superclass.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
