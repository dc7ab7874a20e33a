/*
 * Presenter for a service detail screen. It fetches the service detail into two grids: image
 * slots, and extras filtered to status 1. It prices the order as the user changes extras, then
 * uploads the selected images to Alibaba OSS one at a time and submits the order, opening a
 * payment dialog when money is owed. Pricing runs as a chain: refreshBudget gets an uncouponed
 * budget, loadCoupon picks the first matching coupon, and loadBudget reprices with it. The budget,
 * extraServiceIds, imageItems, uploadIndex and uploading fields are shared across these steps.
 * setupImageGrid and setupPurchaseGrid must run before the first detail response, because
 * loadDetail notifies both adapters.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.jalberia.blackmarket.BlackMarketApplication
import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.adapter.BaseRecyclrAdapter
import com.jalberia.blackmarket.base.mvp.BasePresenter
import com.jalberia.blackmarket.config.UrlConfig
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.ClearPostModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.IdentificationImage
import com.jalberia.blackmarket.entity.IdentificationImageItem
import com.jalberia.blackmarket.entity.OssModel
import com.jalberia.blackmarket.entity.ServiceClearDetailModel
import com.jalberia.blackmarket.entity.ServiceClearExtraModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.injection.adapter.OptionDialog
import com.jalberia.blackmarket.dialog.day.DayDialogFragment
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util.PriceFormatter
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Date

import retrofit2.Retrofit

import rx.Subscriber

/**
 * Bound to one activity for its whole life. Construction already starts a network request for the
 * OSS upload credentials.
 */
class ServiceClearDetailPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<ServiceClearDetailView>(retrofit, activity), ServiceClearDetailPresenter {

    private val api: ServiceClearDetailApi
    /**
     * The latest budget subscriber. loadBudget and refreshBudget both use it, and each cancels the
     * previous request first, so only the newest price result can reach the view.
     */
    private var subscription: Subscriber<Any>? = null

    /**
     * Written by loadBudget and refreshBudget. An extras toggle reads it to reprice the same
     * product.
     */
    var productId = 0
        private set
    /**
     * Null until the first detail response arrives. loadDetail uses its null-ness to choose
     * between the first fill and a refresh that keeps earlier selections.
     */
    var detailModel: ServiceClearDetailModel? = null
    /**
     * The adapter's backing list. It is only ever cleared and refilled in place, so
     * adapterPurchase always sees the current contents.
     */
    var extraServices = ArrayList<ServiceClearExtraModel>()
        private set
    /**
     * The image adapter's backing list. Entries are edited, added or removed in place before the
     * adapter is notified.
     */
    private val imageList = ArrayList<IdentificationImage>()
    /**
     * A snapshot of the selected images, taken in submitWithUploads. The upload chain reads it by
     * uploadIndex.
     */
    private val selectedImages = ArrayList<IdentificationImage>()
    lateinit var notAdapter: BaseRecyclrAdapter<IdentificationImage>
    lateinit var adapterPurchase: BaseRecyclrAdapter<ServiceClearExtraModel>
    /**
     * Ids of the chosen extras. They are sent with every budget request and with the order, and a
     * set cannot hold duplicates.
     */
    var extraServiceIds = HashSet<Int>()
        private set
    /**
     * One entry per successful upload, in upload order, holding the remote URL. It is cleared at
     * the start of each submit.
     */
    var imageItems = ArrayList<IdentificationImageItem>()
        private set
    /**
     * One loading dialog reused for detail reloads and submission. Every end of the submit chain
     * dismisses it.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()
    /**
     * Set only when the credentials response succeeds. uploadImage checks isInitialized before
     * reading it.
     */
    lateinit var ossModel: OssModel
    /**
     * Blocks a second submit while one is running. Each failure, early stop and order result
     * clears it again.
     */
    var uploading = false
    var totalCount = 0
        private set
    var uploadIndex = 0
    var budget: BudgetModel? = null

    /**
     * The API must be created before loadOssConfig runs, because that method calls it.
     */
    init {
        this.api = retrofit.create(ServiceClearDetailApi::class.java)
        loadOssConfig()
    }

    /**
     * Errors are ignored here, so ossModel stays uninitialized. uploadImage then asks for the
     * credentials again.
     */
    private fun loadOssConfig() {
        val observable = api.getOssConfig().compose(RxResultHelper.ResponseResult())
        this.addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                ossModel = o as OssModel
            }

            override fun _onError(s: String?) {

            }

            override fun _onCompleted() {

            }
        })
    }

    /**
     * Requests the account only when a non-empty token exists. The result is stored on the
     * application by UserSubscriber.
     */
    override fun loadUser() {
        val token = BlackMarketApplication.getInstance().token
        if (token == null || token.length == 0) {
            return
        }
        val subscriber = UserSubscriber(getActivity(), this)
        val observable = api.getUserAccount()
                .compose(RxResultHelper.ResponseResult())
        this.addSubscription(observable, subscriber)
    }

    private class UserSubscriber internal constructor(context: Context?, presenter: ServiceClearDetailPresenter2) : RxSubscriber<Any>(context) {

        override fun _onError(s: String?) {

        }

        public override fun _onNext(o: Any?) {
            val model = o as UserModel
            BlackMarketApplication.getInstance().user = model
        }

        override fun _onCompleted() {

        }
    }


    /**
     * Renders each image slot in one of two looks depending on select: a background with the type
     * name, or the chosen picture with its description. The layout is a two-column grid.
     */
    override fun setupImageGrid(list: RecyclerView) {


        notAdapter = object : BaseRecyclrAdapter<IdentificationImage>(R.layout.item_identification_image, imageList, getActivity()) {
            override fun convert(holder: SparseArrayViewHolder, item: IdentificationImage, position: Int) {
                holder.setVisible(R.id.img_background, !item.select)
                holder.setVisible(R.id.txt_name, !item.select)
                holder.setVisible(R.id.img_select, item.select)
                holder.setVisible(R.id.txt_select_name, item.select)
                holder.setVisible(R.id.txt_desc, item.select)
                holder.setVisible(R.id.txt_select_desc, item.select)
                if (item.select) {
                    // Selected slots show the picked file through the transformed loader, and the
                    // plain name text is blanked so only the selected texts remain.
                    ImageLoader.loadTransformedImage(getActivity()!!, item.sendImage, holder.getView(R.id.img_select) as ImageView)
                    holder.setText(R.id.txt_name, "")
                    holder.setText(R.id.txt_select_desc, item.typeName)
                } else {
                    ImageLoader.loadImageFromContext(getActivity()!!, item.background, holder.getView(R.id.img_background) as ImageView)
                    holder.setText(R.id.txt_name, item.typeName)
                    holder.setText(R.id.txt_select_desc, "")
                }
                // Only status-2 entries show a different box icon depending on selection. Every
                // other entry always shows the same icon.
                if (item.status == 2) {
                    holder.setImageResource(R.id.img_check_box, if (item.select) R.mipmap.img_trigin_box else R.mipmap.img_check_box)
                } else {
                    holder.setImageResource(R.id.img_check_box, R.mipmap.img_trigin_box)
                }
                // Without a token the tap opens login instead of the option dialog.
                holder.setOnClickListener(R.id.img_check_box) {
                    if (BlackMarketApplication.getInstance().token != null) {
                        val dialog = OptionDialog.newInstance(item.select)
                        dialog.lisenter = object : DayDialogFragment.OnDaySelectedListener {
                            override fun onDaySelected(option: Int) {
                                // Option 3 clears a slot. A status-2 entry is removed from the
                                // list, while any other entry stays in place but is unselected and
                                // its image is cleared.
                                if (option == 3) {
                                    if (item.status == 2) {
                                        imageList.remove(item)
                                    } else {
                                        item.select = false
                                        item.sendImage = ""
                                    }
                                    notAdapter.notifyDataSetChanged()
                                } else {
                                    // Every other option goes to the view together with the slot
                                    // id and its current image, which is empty if none has been
                                    // chosen yet.
                                    getView()?.showServiceSelection(option, item.id, item.sendImage)
                                }
                            }
                        }
                        dialog.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
                    } else {
                        val loginIntent = Intent(getActivity(), LoginActivity::class.java)
                        getActivity()?.startActivity(loginIntent)
                    }
                }
            }
        }
        list.isNestedScrollingEnabled = false
        list.layoutManager = GridLayoutManager(getActivity(), 2)
        list.adapter = notAdapter
    }

    /**
     * Shows the extras as a two-column grid of name, price and a check icon. Tapping an item
     * toggles it in extraServiceIds.
     */
    override fun setupPurchaseGrid(list: RecyclerView) {


        adapterPurchase = object : BaseRecyclrAdapter<ServiceClearExtraModel>(R.layout.item_pick_product_purchase, extraServices, getActivity()) {
            override fun convert(holder: SparseArrayViewHolder, item: ServiceClearExtraModel, position: Int) {
                holder.setText(R.id.txt_name, item.serviceName)
                holder.setText(R.id.txt_price, "￥" + PriceFormatter.formatPriceOrDash(item.price))
                holder.setImageResource(R.id.img_check, if (item.select) R.mipmap.pick_select_0 else R.mipmap.pick_default_0)
                holder.setOnClickListener(R.id.constraint) {
                    if (item.select) {
                        item.select = false
                        extraServiceIds.remove(item.id)
                    } else {
                        item.select = true
                        extraServiceIds.add(item.id)
                    }
                    // Repricing passes no coupon, so the chain picks a coupon again for the new
                    // total.
                    refreshBudget(productId, extraServiceIds, null)
                    adapterPurchase.notifyDataSetChanged()
                }
            }
        }
        list.isNestedScrollingEnabled = false
        val layoutManager = GridLayoutManager(getActivity(), 2)
        // An extra whose name is longer than 4 characters takes the full row. For example, a
        // 6-character name spans 2 columns, while a 3-character name shares the row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (extraServices[position].serviceName.length > 4) 2 else 1
            }
        }
        list.layoutManager = layoutManager
        list.adapter = adapterPurchase
    }

    /**
     * Prices the order with a given coupon and shows the result at once. loadCoupon calls it after
     * choosing a coupon, and it replaces the budget set by refreshBudget.
     */
    override fun loadBudget(productId: Int, extraIds: HashSet<Int>, couponId: Int?) {
        this.productId = productId
        // Cancels an older budget request still in flight, so a late answer cannot overwrite the
        // newer price.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
        object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                budget = o as BudgetModel
                getView()?.showBudget(budget!!)
            }

            override fun _onCompleted() {

            }

            override fun _onError(s: String?) {

            }
        }.let { subscription = it }
        subscription?.let {
            val observable = api.calculateBudget(productId, extraIds, couponId)
                    .compose(RxResultHelper.ResponseResult())
            addSubscription(observable, it)
        }
    }

    /**
     * Puts a picked file into slots with a matching id. For example, a status-2 entry with id 5
     * and an empty image, updated with ("", "/a.jpg"), is selected with that path, and an empty
     * copy with id 5 is appended for another picture. A later call with ("/a.jpg", "/b.jpg") skips
     * id-5 entries whose image differs and replaces the match without appending.
     */
    override fun updateImage(imageId: Int, oldImage: String, filePath: String) {
        for (detail in imageList) {
            if (detail.id == imageId) {
                // For status-2 entries, oldImage picks which copy to update, because several
                // entries can share the same id.
                if (detail.status == 2 && detail.sendImage != oldImage) {
                    continue
                }
                detail.select = true
                detail.sendImage = filePath
                if (detail.status == 2) {
                    if (oldImage.isEmpty()) {
                        imageList.add(IdentificationImage(detail.id, detail.sort, detail.typeName, detail.background, detail.status, false, ""))
                    }
                    // Stops the loop right after the add. This also keeps the iterator from moving
                    // on over a list that was changed mid-loop.
                    break
                }
            }
        }
        notAdapter.notifyDataSetChanged()
    }

    /**
     * Starts the submit chain. With no selected images it submits straight away. Otherwise it
     * uploads the first image, and each success starts the next upload until all are done.
     */
    override fun submitWithUploads(productId: Int, remark: String, providerId: Int, addressId: Int, couponId: Int?, productName: String) {
        if (uploading) {
            ToastUtils.show(getActivity(), "正在上传中！！")
            return
        } else {
            // Clears the previous attempt's counters and results, so a retry after a failure
            // starts again from the first image.
            totalCount = 0
            uploadIndex = 0
            imageItems.clear()
            selectedImages.clear()
            for (image in imageList) {
                if (image.select) {
                    selectedImages.add(image)
                }
            }
            // The dialog is shown before the zero-image check, because submitOrder dismisses it on
            // every path.
            if (loadingDialog != null) {
                loadingDialog!!.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
            }
            totalCount = selectedImages.size
            if (totalCount == 0) {
                submitOrder(productId, remark, providerId, addressId, couponId, productName)
                return
            }
            uploading = true
            uploadImage(productId, remark, selectedImages[uploadIndex].sendImage, selectedImages[uploadIndex].id, providerId, addressId, couponId, productName)
        }
    }

    /**
     * Uploads the image at uploadIndex. It is called again from its own success callback, so
     * images go up strictly one after another.
     */
    override fun uploadImage(productId: Int, remakrt: String, path: String, imageId: Int, providerId: Int, addressId: Int, couponId: Int?, productName: String) {
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000 // 连接超时
        conf.socketTimeout = 15 * 1000 // socket超时
        conf.maxConcurrentRequest = 5 // 最大并发请求数
        conf.maxErrorRetry = 2 // 失败后最大重试次数
        OSSLog.enableLog()
        // A new client is built per image from the temporary credentials in ossModel. ossModel is
        // set only once the credentials request succeeds, so without it the chain ends and the
        // request is made again.
        if (!this::ossModel.isInitialized) {
            loadOssConfig()
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            uploading = false
            return
        }
        val credentialProvider = OSSStsTokenCredentialProvider(ossModel.accessKeyId, ossModel.accessKeySecret, ossModel.securityToken)
        val oss = OSSClient(BlackMarketApplication.getInstance(), UrlConfig.getOssEndpoint(), credentialProvider, conf)
        // The key is "image/", then a year-month folder, then a second-level timestamp, an
        // underscore and the file name. For example, "/sdcard/p.jpg" becomes
        // image/<yyyyMM>/<yyyyMMddHHmmss>_p.jpg.
        val objectKey = "image/" + DateUtils.formatDate(Date(), "yyyyMM") + "/" +
                DateUtils.formatDate(Date(), "yyyyMMddHHmmss") + "_" + File(path).name
        val put = PutObjectRequest("media-bucket", objectKey, path)
        // Integer percent for the current image. For example, 512 of 2048 bytes gives 51200 / 2048
        // = 25, shown as image uploadIndex + 1 at 25%.
        put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
            ToastUtils.show(getActivity(), "第" + (uploadIndex + 1) + "张，" + currentSize * 100 / totalSize + "%")
        }

        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The index is increased before the check. With totalCount 3, the third success
                // makes it 3, which equals totalCount, so the order is submitted.
                uploadIndex++
                imageItems.add(IdentificationImageItem(imageId, UrlConfig.getOssEndpoint() + "/media-bucket/" + request?.objectKey))
                // 全部图片上传完成后提交订单，否则继续上传下一张
                if (uploadIndex == totalCount) {
                    submitOrder(productId, remakrt, providerId, addressId, couponId, productName)
                    return
                }
                if (uploadIndex < selectedImages.size) {
                    uploadImage(productId, remakrt, selectedImages[uploadIndex].sendImage, selectedImages[uploadIndex].id, providerId, addressId, couponId, productName)
                }
            }

            // A failure ends the chain without submitting. The partial imageItems stay until the
            // next submit clears them.
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                uploading = false
            }
        })
    }

    /**
     * Needs a budget from the pricing chain. Without one it closes the dialog, resets uploading
     * and sends nothing.
     */
    override fun submitOrder(productId: Int, remark: String, providerId: Int, addressId: Int, couponId: Int?, productName: String) {
        if (budget == null) {
            uploading = false
            if (loadingDialog != null) {
                loadingDialog!!.dismiss()
            }
            return
        }
        val postModel = ClearPostModel()
        // All three amounts come from the last budget received, which is the couponed one when
        // loadBudget ran last.
        postModel.price = budget!!.serviceProductAmount
        postModel.totalAmount = budget!!.serviceTotalAmount
        postModel.remark = remark
        postModel.payAmount = budget!!.servicePayAmount
        postModel.serviceProductId = productId
        postModel.serviceProviderId = providerId
        postModel.addressId = addressId
        // The coupon id is sent as text, and only when one was given.
        if (couponId != null) {
            postModel.couponId = couponId.toString()
        }
        postModel.extraServiceIds = extraServiceIds
        // The live set and list are attached as they are, so they must not change until the
        // request is sent.
        postModel.imageList = imageItems

        val observable = api.submitService(postModel)
                .compose(RxResultHelper.ResponseResult())

        this.addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                val hashMap = HashMap<String, String>()
                hashMap.put("product", productName)
                hashMap.put("type", "清洗")
                // Logs an analytics event with the product name and a fixed type label before any
                // navigation.
                MobclickAgent.onEvent(getActivity(), "create_service_order", hashMap)
                uploading = false
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
                val advance = o as AdavaneMdel
                // A nonzero pay amount opens the payment dialog, and the order screen opens only
                // when that dialog closes. A zero amount opens the order screen directly.
                if (budget == null || budget!!.servicePayAmount != 0) {
                    val paymentDialog = PaymentDialog.newInstance(advance.orderId, budget!!.servicePayAmount, 5)
                    paymentDialog.dissmiss = object : PaymentDialog.CloseListener {
                        override fun close() {
                            val orderIntent = Intent(getActivity(), ServiceControllerActivity::class.java)
                            // The new order's id is passed to the order screen under the key
                            // ServiceControllerActivity.productId.
                            orderIntent.putExtra(ServiceControllerActivity.productId, advance.orderId)
                            getActivity()!!.startActivity(orderIntent)
                            AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                        }
                    }
                    paymentDialog.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
                    return
                }
                val orderIntent = Intent(getActivity(), ServiceControllerActivity::class.java)
                orderIntent.putExtra(ServiceControllerActivity.productId, advance.orderId)
                getActivity()?.startActivity(orderIntent)
                AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                return
            }

            // An error only resets uploading and the dialog, so the user can submit again.
            override fun _onError(s: String?) {
                uploading = false
                if (loadingDialog != null) {
                    loadingDialog!!.dismiss()
                }
            }

            override fun _onCompleted() {

            }
        })
    }

    /**
     * On the first response it fills both grids. On later calls, for example with another
     * provideId, it refreshes the extras, keeps the selections still offered and reprices.
     */
    override fun loadDetail(id: Int, provideId: Int?) {
        // The dialog is shown only on reloads, when detailModel already exists.
        if (detailModel != null && loadingDialog != null) {
            loadingDialog!!.show((getActivity() as AppCompatActivity).supportFragmentManager, null)
        }
        val observable = api.getServiceDetail(id, provideId)
                .compose(RxResultHelper.ResponseResult())

        this.addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                if (detailModel == null) {
                    detailModel = o as ServiceClearDetailModel
                    for (model in detailModel!!.extraServiceList) {
                        if (model.status == 1) {
                            extraServices.add(model)
                        }
                    }
                    // Image slots are loaded only on the first response. Reloads leave imageList
                    // and its selections unchanged.
                    imageList.addAll(detailModel!!.imageTypeList)
                    notAdapter.notifyDataSetChanged()
                    adapterPurchase.notifyDataSetChanged()
                } else {
                    detailModel = o as ServiceClearDetailModel
                    extraServices.clear()
                    for (model in detailModel!!.extraServiceList) {
                        if (model.status == 1) {
                            extraServices.add(model)
                        }
                    }
                    // Keeps only the selected ids the new list still offers. For example, if {1,
                    // 4} was selected and the new extras are 1 and 2, the set becomes {1} and
                    // extra 1 is marked selected.
                    val hashSet = HashSet<Int>()
                    for (model in extraServices) {
                        if(extraServiceIds.contains(model.id)){
                            model.select = true
                            hashSet.add(model.id)
                        }
                    }
                    extraServiceIds.clear()
                    extraServiceIds.addAll(hashSet)
                    adapterPurchase.notifyDataSetChanged()
                    refreshBudget(id, extraServiceIds, null)
                }
                // Dismisses only if the dialog is attached, because on first load it was never
                // shown.
                if (loadingDialog!!.isAdded) {
                    loadingDialog?.dismiss()
                }
            }

            override fun _onError(s: String?) {
                getView()?.remove()
                if (loadingDialog!!.isAdded) {
                    loadingDialog?.dismiss()
                }
            }

            override fun _onCompleted() {
                getView()?.remove()
            }
        })
    }

    /**
     * Gets the price without a coupon, then hands the pay amount to loadCoupon to choose a coupon.
     * It shares the cancellable subscription with loadBudget, so a newer pricing call aborts the
     * older one.
     */
    override fun refreshBudget(productId: Int, extraIds: HashSet<Int>, couponId: Int?) {
        this.productId = productId
        var subscription = this.subscription
        if (subscription != null) {
            if (!subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
        }
        subscription = object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                budget = o as BudgetModel
                // The uncouponed pay amount is used to look up which coupons apply, with service
                // type 2.
                loadCoupon(2, budget!!.servicePayAmount, productId, extraIds)
            }

            override fun _onCompleted() {

            }

            override fun _onError(s: String?) {

            }
        }
        this.subscription = subscription
        this.subscription?.let {
            val observable = api.calculateBudget(productId, extraIds, couponId)
                    .compose(RxResultHelper.ResponseResult())
            addSubscription(observable, it)
        }
    }

    /**
     * Requests the first page of up to 20 coupons for this type and amount. The result decides
     * whether the uncouponed budget is shown or the order is repriced.
     */
    override fun loadCoupon(serviceType: Int?, orderAmout: Int?, productId: Int, extraIds: HashSet<Int>) {
        val observable = api.getCouponList(0, serviceType, orderAmout, 1, 20)
                .compose(RxResultHelper.ResponseResult())
        this.addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(o: Any?) {
                val commonList = o as CommonList<CouponModel>
                // With no coupon the view is told to clear it, and the uncouponed budget from
                // refreshBudget is shown.
                if (commonList.list.size <= 0) {
                    getView()?.showCoupon(null)
                    getView()?.showBudget(budget!!)
                } else {
                    // The first coupon in the list is shown and applied. loadBudget then replaces
                    // the budget and shows the couponed price.
                    getView()?.showCoupon(commonList.list[0])
                    loadBudget(productId, extraIds, commonList.list[0].id)
                }
            }

            override fun _onError(s: String?) {

            }

            override fun _onCompleted() {

            }
        })
    }
}
