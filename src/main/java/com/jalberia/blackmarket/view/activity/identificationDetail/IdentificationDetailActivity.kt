/*
 * Runs one product's identification order screen. It reads the product id and name from the
 * launching Intent, then asks the presenter for the detail and for a budget with no coupon. After
 * that it renders whatever the presenter pushes back through the IdentificationDetailView
 * callbacks. The album, camera and coupon pickers are each started for a result with a request
 * code from the companion object, and onActivityResult routes each answer back to the presenter.
 * Touch dispatch hides the soft keyboard when the user taps outside the focused EditText.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.ImageUtil
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util.UriPathResolver
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_identification_detail.*
import java.io.File
import java.util.concurrent.TimeUnit

class IdentificationDetailActivity : BaseMvpActivity<IdentificationDetailView, IdentificationDetailPresenter2>(), IdentificationDetailView {
    /**
     * The applied coupon, or null when there is none. It is set by the presenter through setCoupon
     * or by the coupon picker result. It is read when the budget is shown and when the order is
     * submitted.
     */
    var coupon: CouponModel? = null
        private set
    /**
     * The picture slot being replaced. It is saved in requestImagePicker because the result Intent
     * does not say which slot it belongs to.
     */
    private var pictureIndex = 0
    var productId = 0
        private set
    /**
     * The image already in that slot. It goes to markImageSelected together with the new file
     * path.
     */
    private var oldImageUrl = ""
    var productName = ""
        private set

    // 软键盘弹出（根布局比滚动区域高出 100 以上）时把内容滚回顶部
    private fun watchKeyboardLayout() {
        scrollView2.viewTreeObserver.addOnGlobalLayoutListener {
            val screenHeight = scrollView2.rootView.height
            // Root height minus scroll view height. For example, a root of 1920 and a scroll view
            // of 1100 gives 820, which is above 100, so the content scrolls back to the top.
            val keypadHeight = screenHeight - scrollView2.height
            if (keypadHeight > 100){
                scrollContentToTop()
            }
        }
    }

    private fun scrollContentToTop() {
        scrollView2.scrollTo(0,0)
    }

    fun setupSubmitButton() {
        // Asks the presenter to refresh the button state before the click handler is wired.
        presenter.refreshSubmitState()
        // throttleFirst ignores further taps for 2 seconds after one is taken, so a quick double
        // tap opens only one confirm dialog.
        RxView.clicks(tv_post).throttleFirst(2L, TimeUnit.SECONDS)
            .subscribe {
                // Upload starts only from the confirm callback. The remark text and coupon id are
                // read at that moment, so the latest edits are included.
                DialogUtils.showConfirmDialog(activity, "是否确认提交鉴定？") { dialog, which ->
                    val remark = remarks.text.toString()
                    presenter.startUpload(productId, remark, coupon?.id, productName)
                }
            }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Every touch goes through handleTouchEvent, which decides whether to hide the keyboard
        // and whether to pass the event on.
        return handleTouchEvent(ev, cl_content, remarks, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored, so the picture and coupon state stay as they were.
        if(resultCode== Activity.RESULT_OK){
            if (requestCode == albumRequestCode){
                // If the picked Uri cannot be resolved to a file path, nothing is selected.
                val path = UriPathResolver.getPath(activity, data!!.data) ?: return
                val file = File(path)
                presenter.markImageSelected(pictureIndex,oldImageUrl,file.path)
            }else if(requestCode == cameraRequestCode){
                // The photo is read back from the fixed file black.jpg in the public Pictures
                // directory, not from the result Intent.
                val filePicFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "black.jpg")
                if (filePicFile.exists()) {
                    val bitmap = BitmapFactory.decodeFile(filePicFile.toString())
                    bitmap ?: return
                    // The decoded bitmap is saved again, and the presenter receives the path that
                    // saveBitmap returns.
                    val path = ImageUtil.saveBitmap(bitmap)
                    presenter.markImageSelected(pictureIndex,oldImageUrl,path)
                }
            }else if(requestCode == couponRequestCode){
                val selectedCoupon = data?.getSerializableExtra(SelectCouponActivity.getCouponKey()) as CouponModel
                // Picking the coupon that is already applied turns it off. For example, if id 5 is
                // applied, picking 5 clears the coupon and picking 7 applies 7.
                coupon = if(coupon?.id == selectedCoupon.id)null else selectedCoupon
                // The budget is reloaded with the resulting id, which is null when the coupon was
                // cleared.
                presenter.loadBudget(coupon?.id)
            }
        }
    }

    override fun remove() {
        removeSecondaryLayout(cl_content)
    }

    override fun requestImagePicker(requestType: Int, index: Int, oldImage: String) {
        // These are stored before the permission prompt so that onActivityResult knows which slot
        // its result is for.
        pictureIndex = index
        oldImageUrl = oldImage
        // Type 1 opens the album. Any other value opens the camera, which also needs the CAMERA
        // permission.
        if(requestType == 1){
            val rxPermissions = RxPermissions(this)
            // RxPermissions emits true only when every requested permission is granted. Otherwise
            // the user only sees a toast.
            rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe { granted ->
                    if (granted) {
                        ImageUtil.pickImage(activity, albumRequestCode)
                    } else {
                        ToastUtils.show(activity, "请打开读写权限")
                    }
                }
        }else{
            val rxPermissions = RxPermissions(this)
            rxPermissions
                .request(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.CAMERA"
                )
                .subscribe { granted ->
                    if (granted) {
                        ImageUtil.takePhoto(activity, cameraRequestCode)
                    } else {
                        ToastUtils.show(activity, "请打开相机权限")
                    }
                }
        }
    }

    override fun setCoupon(coupon: CouponModel?) {
        this.coupon = coupon
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Only the background changes here. The click handler stays active either way.
        if (enabled) {
            tv_post.setBackgroundResource(R.drawable.bg_yellow)
        } else {
            tv_post.setBackgroundResource(R.drawable.bg_post_gray)
        }
    }

    override fun showBudget(budget: BudgetModel) {
        when (coupon) {
            // With no coupon the coupon line shows ￥0. Otherwise it shows the coupon's discount as
            // a deduction.
            null -> {
                tv_coupon.text = "￥0"
            }
            else -> {
                tv_coupon.text = "-￥${coupon?.discount}"
            }
        }
        // The amount is in fen and shown in yuan, so 1550 shows as ￥15.5.
        tv_pay.text = "￥${PriceFormatter.toYuan(budget.servicePayAmount)}"
        textView175.text = PriceFormatter.toYuan(budget.serviceTotalAmount).toString()
        // The total before discount is shown struck through. Assigning flags replaces every paint
        // flag, which is why anti-aliasing is switched back on in the next line.
        textView175.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        textView175.paint.isAntiAlias = true
        // The listener is replaced each time a budget arrives, so the picker always gets the
        // latest total as its money value.
        cl_coupon.setOnClickListener {
            val intent = Intent(activity, SelectCouponActivity::class.java)
            intent.putExtra(SelectCouponActivity.getServiceTypeKey(), 1)
            intent.putExtra(SelectCouponActivity.getMoneyKey(), budget.serviceTotalAmount)
            // The selected id is sent only when a coupon is applied. A repeat pick of that coupon
            // then comes back with the same id and clears it.
            if (coupon != null) {
                intent.putExtra(SelectCouponActivity.getSelectIdKey(), coupon?.id)
            }
            startActivityForResult(intent, couponRequestCode)
        }
    }

    override fun showDetail(model: IdentificationDetailModel) {
        ImageLoader.loadImageFromContext(activity,model.mainPicture,imageView11)
        ImageLoader.loadImageFromContext(activity,model.brandLogo,textView26)
        tv_title.text = model.productName
        textView21.text = model.productNumber
    }

    override fun injectComponent(
        appComponent: NetworkComponent,
        activityModule: ActivityModule
    ) {
        // Injects this activity's fields through the generated Dagger component, using the network
        // component and the activity module.
        DaggerActivityComponent.builder()
            .setAppModule(appComponent)
            .setNetModule(activityModule)
            .build().inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identification_detail
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        tv_title_main.text = "黑市鉴定"
        tv_ok.text = "须知"
        tv_ok.setOnClickListener {
            val intent = Intent(this,WebActivity::class.java)
            intent.putExtra(WebActivity.getUrlKey(),"http://www.shop-site.example/page/identification-agreement.html")
            startActivity(intent)
        }
        // If the extra is missing, productId defaults to 0.
        productId = intent.getIntExtra(productIdKey,0)
        productName = intent.getStringExtra(productNameKey)
        addDefaultLayout(cl_content)
        presenter.setPurchaseList(rv_mast)
        presenter.setNotList(rv_list)
        // The detail and the budget with no coupon are requested before the submit button and the
        // keyboard listener are wired.
        presenter.loadDetail(productId.toString())
        presenter.loadBudgetAmount(null)
        setupSubmitButton()
        watchKeyboardLayout()
    }
    companion object {
        /**
         * Request codes that tell onActivityResult which picker answered, plus the Intent extra
         * keys that callers use to pass the product id and name.
         */
        var albumRequestCode = 6
            private set
        var cameraRequestCode = 8
            private set
        var couponRequestCode = 9
            private set
        var productIdKey = "productId"
            private set
        var productNameKey = "productName"
            private set
    }

    /**
     * 判断点击的是否是EditText以外的区域
     */
    private fun isTouchOutsideEditText(v: View?, ev: MotionEvent): Boolean {
        // Only an EditText can count as touched outside. Any other focused view, or no focus at
        // all, gives false.
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // Raw screen coordinates are compared with window coordinates, and the bounds are
            // exclusive. For example, left 40 and width 600 gives right 640, and a rawX of 640
            // counts as outside.
            return !(ev.rawX > left && ev.rawX < right && ev.rawY > top && ev.rawY < bottom)
        }
        return false
    }

    /**
     * 隐藏键盘
     */
    private fun hideKeyboard(
        token: IBinder?,
        target: View,
        context: Context
    ) {
        if (null != token) {
            // The root view takes focus so that focus leaves the EditText before the keyboard is
            // hidden.
            target.isFocusable = true
            target.isFocusableInTouchMode = true
            target.requestFocus()
            val imm = context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                token, InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

    private fun handleTouchEvent(
        ev: MotionEvent, activityRoot: View,
        mEditText: TextView, context: Context
    ): Boolean {
        // On a down touch outside the focused EditText, the keyboard is hidden. The event is then
        // consumed, and not dispatched, only if it lands inside remarks.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v!!.windowToken, activityRoot, context)
                return if (isTouchOutsideEditText(mEditText, ev)) {
                    super.dispatchTouchEvent(ev)
                } else true
            }
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            // Any move hides the keyboard, so scrolling closes it. With nothing focused the token
            // is null and nothing happens.
            hideKeyboard(currentFocus?.windowToken, activityRoot, context)
        }
        return super.dispatchTouchEvent(ev)
    }
}
