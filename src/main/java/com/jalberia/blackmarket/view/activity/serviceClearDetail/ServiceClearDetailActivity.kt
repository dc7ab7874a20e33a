/*
 * Shows a cleaning service detail screen where the user attaches photos, picks a service provider,
 * a return address and a coupon, sees the price budget and submits. initData reads the product id
 * and title from the intent, then asks the presenter to set up the photo and purchase grids, load
 * the detail and refresh the budget. The presenter reports back through showBudget, showCoupon,
 * showServiceSelection and remove. Picker screens return through onActivityResult, which updates
 * the address, coupon or image state. dispatchTouchEvent also hides the soft keyboard on taps
 * outside a focused text field or on drags.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.support.v7.app.AppCompatActivity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.jakewharton.rxbinding.view.RxView
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.dialog.serviceprovider.ServiceProviderDialogFragment
import com.jalberia.blackmarket.entity.AddressModel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.ServiceProviderModel
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageUtil
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util.UriPathResolver
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity
import com.jalberia.blackmarket.view.activity.productBuy.ProductBuyActivity
import com.jalberia.blackmarket.view.activity.selectCoupon.SelectCouponActivity
import com.jalberia.blackmarket.view.activity.web.WebActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_service_clear_detail.*
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 清洗详情页
 */
class ServiceClearDetailActivity : BaseMvpActivity<ServiceClearDetailView, ServiceClearDetailPresenter2>(), ServiceClearDetailView {
    /**
     * address and serviceProvider stay null until the user picks them. Both gate submission and
     * the submit button colour.
     */
    var address: AddressModel? = null
    var productId: Int = 0
    var productTitle = ""
    var serviceProvider: ServiceProviderModel? = null
    /**
     * Id and old image value of the grid slot being replaced. showServiceSelection sets them
     * before a picker opens, and onActivityResult reads them back, so they must be set first.
     */
    private var imageId: Int = 0
    private var oldImage = ""
    var coupon: CouponModel? = null

    /**
     * Request codes and extra keys shared with callers. onActivityResult matches results against
     * these codes.
     */
    companion object Constants {
        private var requestCodeAlbum = 6
        private var requestCodeCamera = 8
        private var requestCodeCoupon = 9
        private var productIdKey = "productId"
        private var productTitleKey = "productTitle"
        fun getCouponRequestCode(): Int {
            return requestCodeCoupon
        }

        fun getCameraRequestCode(): Int {
            return requestCodeCamera
        }

        fun getAlbumRequestCode(): Int {
            return requestCodeAlbum
        }

        fun getProductIdKey(): String {
            return productIdKey
        }

        fun getProductTitleKey(): String {
            return productTitleKey
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_service_clear_detail
    }

    override fun injectComponent(appComponent: NetworkComponent, activityModule: ActivityModule) {
        DaggerActivityComponent.builder().appModule(appComponent).activityModule(activityModule).build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        // Callers must supply the title extra under productTitleKey. A missing one fails here
        // because productTitle is non-null.
        productTitle = intent.getStringExtra(productTitleKey)
        tv_title_main.text = "黑市$productTitle"


        tv_ok.text = "须知"
        tv_ok.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(this@ServiceClearDetailActivity, WebActivity::class.java)
                        intent.putExtra(WebActivity.getUrlKey(), "http://www.shop.example/page/identification-agreement.html")
                        startActivity(intent)
                    }
                }
        )


        // A missing id falls back to 0, which is sent to the presenter as is.
        productId = intent.getIntExtra(productIdKey, 0)
        addDefaultLayout(cl_content)
        presenter.setupImageGrid(rv_photo)
        presenter.setupPurchaseGrid(rv_service)
        presenter.loadDetail(productId, null)
        // The first budget has no coupon. presenter.extraServiceIds supplies the currently chosen
        // extra services.
        presenter.refreshBudget(productId, presenter.extraServiceIds, null)
        setClickListeners()
        listenForKeyboard()
    }

    /**
     * Loads the user through the presenter and wires the click handlers. Each Rx click stream
     * drops repeat taps within 2 seconds of the first, so a double tap does not open two screens
     * or two dialogs.
     */
    fun setClickListeners() {
        presenter.loadUser()

        RxView.clicks(tv_submit)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    // Address is checked before provider, so when both are missing only the
                    // address toast appears.
                    if (address == null) {
                        ToastUtils.show(activity, "请选择寄回地址")
                    } else if (serviceProvider == null) {
                        ToastUtils.show(activity, "请选择服务商")
                    } else {
                        // The !! below relies on the two null checks above. Submission only
                        // happens from the dialog's confirm callback.
                        DialogUtils.showConfirmDialog(activity, "是否确认提交清洗？", DialogInterface.OnClickListener { dialog, which ->
                            presenter.submitWithUploads(
                                    productId,
                                    et_remark.text.toString(),
                                    serviceProvider!!.serviceProviderId,
                                    address!!.id,
                                    coupon?.id,
                                    productTitle
                            )
                        })

                    }
                }

        // Opens the address list in select mode 2. The chosen address comes back in
        // onActivityResult under MyAddressActivity.requestCode.
        RxView.clicks(cl_address)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    //跳转到选择地址页面
                    val intent = Intent(activity, MyAddressActivity::class.java)
                    intent.putExtra(MyAddressActivity.selectType, 2)
                    activity.startActivityForResult(intent, MyAddressActivity.requestCode)
                }

        // Needs presenter.detailModel to be loaded, because the !! below fails if this row is
        // tapped before loadDetail has filled it.
        RxView.clicks(cl_shop)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe {
                    val dialog = ServiceProviderDialogFragment.newInstance(
                            presenter.detailModel!!.serviceProviderList,
                            if (serviceProvider == null) {
                                0
                            } else {
                                serviceProvider!!.serviceProviderId
                            }

                    )
                    dialog.lisenter = object : ServiceProviderDialogFragment.OnServiceProviderSelectedListener {
                        override fun onServiceProviderSelected(model: ServiceProviderModel) {
                            serviceProvider = model
                            // The submit button gets its active colour only when both provider and
                            // address are set. The address branch in onActivityResult makes the
                            // mirror check.
                            if (address != null) {
                                tv_submit.setBackgroundColor(resources.getColor(R.color.button_bg))
                            }
                            bindServiceProvider()
                            // Reloads the detail for the chosen provider, then reveals the extra
                            // service list and its header.
                            presenter.loadDetail(productId, model.serviceProviderId)
                            textView110.visibility = View.VISIBLE
                            view40.visibility = View.VISIBLE
                            rv_service.visibility = View.VISIBLE
                        }

                    }
                    dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                }


        // This listener replaces the one set in initData, so the button ends up opening the
        // cleaning agreement page.
        tv_ok.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(this@ServiceClearDetailActivity, WebActivity::class.java)
                        intent.putExtra(WebActivity.getUrlKey(), "http://www.shop.example/page/clean-agreement.html")
                        startActivity(intent)
                    }
                }
        )

    }

    /**
     * Requires serviceProvider to be non-null. It is only called right after serviceProvider is
     * assigned.
     */
    private fun bindServiceProvider() {
        textView148.text = serviceProvider!!.serviceProviderName
        tv_provide.visibility = View.GONE
    }

    /**
     * Watches layout changes of the scroll view. When the root view is more than 100 px taller
     * than the scroll view, the keyboard is treated as shown and the view scrolls back to the top.
     * For example, a 1920 px root over a 1100 px scroll view gives 820 and triggers the reset.
     */
    private fun listenForKeyboard() {
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val heightDiff = scrollView.rootView.height - scrollView.height
                if (heightDiff > 100) {
                    resetScrollPosition()
                }
            }


        })

    }

    private fun resetScrollPosition() {
        scrollView.scrollTo(0, 0)
    }

    /**
     * Every touch goes through handleTouch. cl_content is the view that takes focus when the
     * keyboard is hidden, and et_remark is the remark field.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return handleTouch(ev, cl_content, et_remark, this)

    }

    /**
     * Returns true only when the view is an EditText and the raw touch point lies outside its
     * bounds. Null or non-EditText views give false, so they get no keyboard handling. Points on
     * the edge count as outside because the comparisons are strict.
     */
    private fun isTouchOutside(inputView: View?, event: MotionEvent): Boolean {
        if (inputView != null && inputView is EditText) {
            val scrcoords = intArrayOf(0, 0)
            inputView!!.getLocationInWindow(scrcoords)
            val x = scrcoords[0]
            val y = scrcoords[1]
            val w = inputView!!.width
            val h = inputView!!.height
            if (!(event.rawX > x && event.rawX < x + w && event.rawY > y && event.rawY < y + h)) {
                return true
            }
        }
        return false
    }

    /**
     * Moves focus onto the given view so the text field loses it, then asks the input method to
     * hide the keyboard for the window token. Without a token nothing happens.
     */
    private fun hideKeyboard(token: IBinder?, view: View, context: Context) {
        if (token != null) {
            //还原焦点
            view?.isFocusable = true
            view!!.isFocusableInTouchMode = true
            //获取焦点
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(token, 2)
        }
    }

    /**
     * On a press outside the focused text field, the keyboard is hidden. The event is then
     * dispatched normally only if it also lands outside inputView; otherwise it is consumed and
     * returns true without reaching child views. On a move, any focused view triggers a hide. All
     * other cases fall through to normal dispatch.
     */
    private fun handleTouch(event: MotionEvent, root: View, inputView: TextView?, context: Context): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            var v = getCurrentFocus()
            if (isTouchOutside(v, event)) {
                hideKeyboard(if (v == null) {
                    null
                } else {
                    v!!.getWindowToken()
                }, root, context)
                return if (inputView != null) {
                    if (isTouchOutside(inputView, event)) {
                        super.dispatchTouchEvent(event)
                    } else {
                        true
                    }
                } else {
                    super.dispatchTouchEvent(event)
                }
            }
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            var v = getCurrentFocus()
            if (v != null) {
                hideKeyboard(if (v == null) {
                    null
                } else {
                    v!!.getWindowToken()
                }, root, context)
            }

        }

        return super.dispatchTouchEvent(event)
    }

    /**
     * Handles every picker result. Cancelled or failed results return early, so state only changes
     * on RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (requestCode == requestCodeAlbum) {
            // Resolves the picked content URI to a file path, and a null path ends handling with
            // nothing uploaded. imageId and oldImage come from the last showServiceSelection call.
            val imagePath = UriPathResolver.getPath(activity, data!!.data) ?: return
            val imageFile = File(imagePath)
            presenter.updateImage(imageId, oldImage, imageFile.path)
        } else if (requestCode == requestCodeCamera) {
            // Reads a fixed file named black.jpg in the public pictures directory, decodes it and
            // saves the bitmap through ImageUtil. The saved path then goes to the presenter. A
            // missing file or a failed decode leaves the image unchanged.
            val imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val mImageFile = File(imagePath, "black.jpg")
            if (mImageFile.exists()) {

                val bitmap = BitmapFactory.decodeFile(mImageFile.toString())
                if (bitmap == null) {
                    return
                }
                val path = ImageUtil.saveBitmap(bitmap)
                presenter.updateImage(imageId, oldImage, path)

            }

        } else if (requestCode == MyAddressActivity.requestCode) {
            // The cast is not nullable, so a result without the address extra throws here. The
            // name, the address plus its detail and the phone are shown, and the empty-address
            // hints are hidden.
            address = data?.getSerializableExtra(ProductBuyActivity.extraMyAddress) as AddressModel
            textView144.visibility = View.VISIBLE
            textView143.visibility = View.VISIBLE
            textView143.text = "收货人：" + address!!.name
            textView144.text = "收货地址： " + address!!.address + address!!.addressDetail
            textView145.text = address!!.phone
            textView146.visibility = View.GONE
            tv_none.visibility = View.GONE
            if (serviceProvider != null) {
                tv_submit.setBackgroundColor(resources.getColor(R.color.button_bg))
            }
        } else if (requestCode == requestCodeCoupon) {
            // Picking the coupon that is already selected clears it. With coupon id 5 held, a
            // returned id 5 sets coupon to null, while id 7 replaces it. The budget is then
            // reloaded with the new coupon id or null.
            val newCoupon = data?.getSerializableExtra(SelectCouponActivity.getCouponKey()) as CouponModel
            coupon = if (coupon != null && newCoupon.id == coupon!!.id) {
                null
            } else {
                newCoupon
            }
            presenter.loadBudget(productId, presenter.extraServiceIds, coupon?.id)

        }
    }

    /**
     * Called by the presenter to remove the secondary layout from cl_content.
     */
    override fun remove() {
        removeSecondaryLayout(cl_content)
    }

    /**
     * Only stores the coupon. The displayed discount changes on the next showBudget call.
     */
    override fun showCoupon(coupon: CouponModel?) {

        this.coupon = coupon

    }

    /**
     * Shows the coupon discount from the stored coupon and the pay amount from the budget. It also
     * rebinds the coupon row so the coupon screen receives service type 2, the total amount to
     * check against and the current coupon id for preselection.
     */
    @SuppressLint("SetTextI18n")
    override fun showBudget(model: BudgetModel) {

        if (coupon == null) {
            tv_coupon.text = "￥0"
        } else {
            tv_coupon.text = "-￥" + coupon?.discount
        }
        // servicePayAmount is in cents and shown in yuan, so 2599 is displayed as 25.99.
        tv_money.text = "${PriceFormatter.toYuan(model.servicePayAmount)}"


        cl_coupon.setOnClickListener {
            val intent = Intent(activity, SelectCouponActivity::class.java)
            intent.putExtra(SelectCouponActivity.getServiceTypeKey(), 2)
            intent.putExtra(SelectCouponActivity.getMoneyKey(), model.serviceTotalAmount)
            coupon?.let {
                intent.putExtra(SelectCouponActivity.getSelectIdKey(), coupon?.id)
            }
            startActivityForResult(intent, getCouponRequestCode())
        }

    }

    /**
     * Remembers which image slot is being replaced. Type 1 requests storage permissions and opens
     * the album; any other type also requests the camera and takes a photo. RxPermissions emits
     * one combined result, so denying any single permission shows a toast and opens nothing.
     */
    override fun showServiceSelection(type: Int, imageId: Int, oldImage: String) {
        this.imageId = imageId
        this.oldImage = oldImage
        if (type == 1) {
            RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe { granted ->
                        if (granted) {
                            ImageUtil.pickImage(activity, getAlbumRequestCode())
                        } else {
                            ToastUtils.show(activity, "请打开读写权限")
                        }
                    }
        } else {
            RxPermissions(this)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe { granted ->
                        if (granted) {
                            ImageUtil.takePhoto(activity, getCameraRequestCode())
                        } else {
                            ToastUtils.show(activity, "请打开相机权限")
                        }
                    }
        }
    }

}
