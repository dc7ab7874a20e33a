/*
 * Presenter for an identification order screen. It loads a detail whose image types split into
 * required slots (status 1) and extra slots, shows them in two two-column grids, and lets the user
 * pick or delete images through an option dialog. On upload it sends the chosen files one after
 * another to OSS with STS credentials, then posts an order with the resulting URLs and the budget
 * amounts. A zero pay amount opens the service screen; any other amount opens a payment dialog.
 * The setNotList and setPurchaseList methods must run before loadDetail's result or any
 * markImageSelected call, ossModel must be fetched before startUpload, and budget must be loaded
 * before submitOrder does anything.
 */
package com.jalberia.blackmarket.view.activity.identificationDetail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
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
import com.jalberia.blackmarket.dialog.day.DayDialogFragment
import com.jalberia.blackmarket.entity.AdavaneMdel
import com.jalberia.blackmarket.entity.BudgetModel
import com.jalberia.blackmarket.entity.CommonList
import com.jalberia.blackmarket.entity.CouponModel
import com.jalberia.blackmarket.entity.IdentificationDetailModel
import com.jalberia.blackmarket.entity.IdentificationImage
import com.jalberia.blackmarket.entity.IdentificationImageItem
import com.jalberia.blackmarket.entity.IdentificationPostModel
import com.jalberia.blackmarket.entity.OssModel
import com.jalberia.blackmarket.entity.UserModel
import com.jalberia.blackmarket.injection.adapter.OptionDialog
import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog
import com.jalberia.blackmarket.injection.generated.third.ConfirmDialog
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.util.AppManager
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util2.ToastUtils
import com.jalberia.blackmarket.view.activity.home.HomeActivity
import com.jalberia.blackmarket.view.activity.login.LoginActivity
import com.jalberia.blackmarket.view.activity.serviceController.ServiceControllerActivity
import com.umeng.analytics.MobclickAgent

import java.io.File
import java.util.Date
import java.util.HashMap

import retrofit2.Retrofit

/**
 * The view reaches this class through IdentificationDetailPresenter. The shared lists, upload
 * counters, budget and ossModel live as fields, and the two init blocks at the end run in
 * declaration order after the property initializers.
 */
class IdentificationDetailPresenter2(activity: Activity, retrofit: Retrofit) : BasePresenter<IdentificationDetailView>(retrofit, activity), IdentificationDetailPresenter {
  /**
   * Builds the grid over extraImages and assigns the lateinit notAdapter. loadDetail and
   * markImageSelected call notifyDataSetChanged on it, so calling them before this throws
   * UninitializedPropertyAccessException.
   */
  override fun setNotList(list: RecyclerView) {
      notAdapter = object : BaseRecyclrAdapter<IdentificationImage>(R.layout.item_photo, extraImages, activity) {
          override fun convert(holder: SparseArrayViewHolder, item: IdentificationImage, position: Int) {
              // Empty slots show the background placeholder and type label, and picked slots show
              // the chosen image and the other labels. Both branches set every field because
              // holders are reused across rows.
              holder.setVisible(R.id.fl_image_background, !item.select)

              holder.setVisible(R.id.tv_type, !item.select)

              holder.setVisible(R.id.iv_image, item.select)
              holder.setVisible(R.id.tv_type2, item.select)

              holder.setVisible(R.id.tv_require, item.select)
              holder.setVisible(R.id.tv_type3, item.select)

              if (item.select) {
                  ImageLoader.loadImageFromContext(activity!!, item.sendImage, holder.getView<ImageView>(R.id.iv_image))
                  holder.setText(R.id.tv_type, "")
                  holder.setText(R.id.tv_type3, item.typeName)
              } else {
                  ImageLoader.loadImageFromContext(activity!!, item.background, holder.getView<ImageView>(R.id.fl_image_background))
                  holder.setText(R.id.tv_type, item.typeName)
                  holder.setText(R.id.tv_type3, "")
              }
              val status = item?.status

              // Status-2 slots show an add icon while empty and a trash icon once filled; every
              // other status always shows the trash icon.
              if (status == 2) {
                  holder.setImageResource(R.id.iv_add_image, if (item!!.select) R.drawable.trash_corner else R.drawable.add_corner)
              } else {
                  holder.setImageResource(R.id.iv_add_image, R.drawable.trash_corner)
              }
              holder.setOnClickListener(R.id.iv_add_image, object : View.OnClickListener {
                  override fun onClick(p0: View?) {
                      // Without a token the option dialog is skipped and the login screen opens
                      // instead.
                      if (BlackMarketApplication.requireInstance().token != null) {
                          val dialog = OptionDialog.newInstance(item.select)
                          dialog.lisenter = object : DayDialogFragment.OnDaySelectedListener {
                              override fun onDaySelected(selection: Int) {
                                  // 3 表示删除图片
                                  if (selection == 3) {
                                      // A status-2 slot is removed outright, because its first
                                      // pick already appended a fresh empty slot of the same type.
                                      // Any other slot is cleared in place so the fixed slot stays
                                      // in the grid.
                                      if (item.status == 2) {
                                          extraImages.remove(item)
                                      } else {
                                          item.select = false
                                          item.sendImage = ""
                                      }

                                      notAdapter.notifyDataSetChanged()
                                  } else {
                                      // markImageSelected matches status-2 slots by comparing
                                      // sendImage with its oldImage argument. Passing the current
                                      // sendImage here lets a later call carrying the same value
                                      // find this exact slot.
                                      view?.requestImagePicker(selection, item.id, item.sendImage)
                                  }
                              }
                          }
                          // The activity must be an AppCompatActivity, or this cast throws
                          // ClassCastException.
                          dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                      } else {
                          val intent = Intent(activity, LoginActivity::class.java)
                          this@IdentificationDetailPresenter2.activity?.startActivity(intent)
                      }
                  }
              })
          }
      }
      // Nested scrolling is turned off and the list uses a two-column grid.
      list.setNestedScrollingEnabled(false)
      list.layoutManager = GridLayoutManager(activity, 2)
      list.adapter = notAdapter
  }

    /**
     * Builds the grid over the required images and assigns the lateinit adapterPurchase, under the
     * same ordering rule as setNotList.
     */
    override fun setPurchaseList(list: RecyclerView) {
        adapterPurchase = object : BaseRecyclrAdapter<IdentificationImage>(R.layout.item_photo, images, activity) {
            override fun convert(holder: SparseArrayViewHolder, item: IdentificationImage, position: Int) {
                holder.setVisible(R.id.fl_image_background, !item.select)
                holder.setVisible(R.id.tv_type, !item.select)

                holder.setVisible(R.id.iv_image, item.select)
                holder.setVisible(R.id.tv_type2, item.select)

                holder.setVisible(R.id.tv_require, item.select)
                holder.setVisible(R.id.tv_type3, item.select)

                if (item.select) {
                    ImageLoader.loadImageFromContext(activity!!, item.sendImage, holder.getView<ImageView>(R.id.iv_image))
                    holder.setText(R.id.tv_type, "")
                    holder.setText(R.id.tv_type3, item.typeName)
                } else {
                    ImageLoader.loadImageFromContext(activity!!, item.background, holder.getView<ImageView>(R.id.fl_image_background))
                    holder.setText(R.id.tv_type, item.typeName)
                    holder.setText(R.id.tv_type3, "")
                }

                holder.setOnClickListener(R.id.iv_add_image, object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        if (BlackMarketApplication.requireInstance().token != null) {
                            val dialog = OptionDialog.newInstance(item.select)
                            dialog.lisenter = object : DayDialogFragment.OnDaySelectedListener {
                                override fun onDaySelected(selection: Int) {
                                    // 3 表示删除图片
                                    if (selection == 3) {
                                        // Deleting a required image disables submit at once,
                                        // because images.all { it.select } can no longer hold.
                                        view?.setSubmitEnabled(false)
                                        item.select = false
                                        item.sendImage = ""
                                        adapterPurchase.notifyDataSetChanged()
                                    } else {
                                        view?.requestImagePicker(selection, item.id, item.sendImage)
                                    }
                                }
                            }
                            dialog.show((activity as AppCompatActivity)!!.supportFragmentManager, null)
                        } else {
                            val intent = Intent(activity, LoginActivity::class.java)
                            this@IdentificationDetailPresenter2.activity?.startActivity(intent)
                        }
                    }
                })
            }
        }
        list.setNestedScrollingEnabled(false)
        list.layoutManager = GridLayoutManager(activity, 2)
        list.adapter = adapterPurchase
    }

    /**
     * Filled by uploadImage in the order uploads succeed, then sent as the order's imageList. It
     * is cleared at each startUpload, so a failed batch's partial results are dropped on retry.
     */
    val imageItems = ArrayList<IdentificationImageItem>()
    /**
     * Stays null until a budget request succeeds. While it is null, submitOrder returns without
     * posting.
     */
    var budget: BudgetModel? = null
    /**
     * Assigned only by a successful fetchOss; startUpload checks isInitialized before using it.
     */
    lateinit var ossModel: OssModel
    /**
     * Shown while uploading, dismissed on upload failure, on order error or success, or when all
     * uploads finish while budget is null.
     */
    private var loadingDialog: ConfirmDialog? = ConfirmDialog.newInstance()
    lateinit var adapterPurchase: BaseRecyclrAdapter<IdentificationImage>
    lateinit var notAdapter: BaseRecyclrAdapter<IdentificationImage>

    /**
     * Guards startUpload against a second batch. It is set when uploading starts and cleared on
     * failure, on completion and in the order callbacks.
     */
    var uploading = false

     /**
      * Size of selectedImages for the current batch; when uploadIndex reaches it, the order is
      * submitted.
      */
     var uploadCount: Int = 0
         private set
     /**
      * Index into selectedImages of the upload in progress. It is also shown 1-based in the
      * progress toast.
      */
     var uploadIndex = 0
    /**
     * Only runs when a non-empty token exists; the fetched user is stored on the application
     * object.
     */
    override fun fetchUser() {
        val dataToken = BlackMarketApplication.requireInstance()!!.token
        if (!dataToken.isNullOrEmpty()) {
            addSubscription(api.getAccount().compose(RxResultHelper.ResponseResult()), UserInfoSubscriber(activity, this))
        }
    }

    /**
     * Errors are ignored. ossModel then stays uninitialized, and startUpload starts a new fetch
     * when it sees that.
     */
    override fun fetchOss() {
        val observable = api.getOss().compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(e: String) {

            }

            override fun _onNext(t: Any) {
                ossModel = t as OssModel
            }
        })
    }

    // Submit looks enabled only when every required image is selected, as markImageSelected decides.
    fun refreshSubmitState() {
        // Kotlin's all returns true for an empty list, so with no required images submit is
        // enabled.
        view?.setSubmitEnabled(images.all { it.select })
    }

    /**
     * Marks the required slot with this id as picked and counts picked slots. With 3 required
     * slots, 2 already picked, picking the third gives count 3 == size, which enables submit. This
     * method only ever enables submit, never disables it.
     */
    override fun markImageSelected(imageId: Int, oldImage: String, filePath: String) {
        var selectCount = 0
        val size = images.size

        images.forEach { item -> if (item.id == imageId) {
            item.select = true
            item.sendImage = filePath
        }
            if (item.select) {
                selectCount++
            }
        }
        if (size == selectCount) {
            view?.setSubmitEnabled(true)
        }

        // Extra slots may share an id. Status-2 slots must also match oldImage, so only the first
        // slot holding that value is updated. Other statuses update every slot with the id.
        for (item in extraImages) {
            if (item.id == imageId) {
                if (item.status == 2) {
                    if (item.sendImage == oldImage) {
                        item.select = true
                        item.sendImage = filePath
                        // 首次选择时追加一个空的图片位
                        if (oldImage.isEmpty()) {
                            extraImages.add(IdentificationImage( item.id, item.sort, item.typeName, item.background, item.status, false, ""))
                        }
                        // Leaving the loop right after add keeps the for-in iterator from calling
                        // next() on a list it just grew, which would throw
                        // ConcurrentModificationException.
                        break
                    }
                } else {
                    item.select = true
                    item.sendImage = filePath
                }

            }
        }
        // Both grids are refreshed because the id may belong to either list.
        notAdapter.notifyDataSetChanged()
        adapterPurchase.notifyDataSetChanged()
    }

    /**
     * Posts the order from the stored budget amounts and uploaded URLs with serviceProductId 1.
     * couponId is only set when non-null, and imageItems is passed as the live list.
     */
    override fun submitOrder(productId: Int, remark : String, couponId: Int?, productName: String) {
        if(budget == null ) return
        val postModel = IdentificationPostModel()
        postModel.productId = productId
        postModel.serviceProductId = 1
        postModel.price = budget!!.serviceProductAmount
        postModel.totalAmount = budget!!.serviceTotalAmount
        postModel.payAmount = budget!!.servicePayAmount
        postModel.remark = remark
        if (couponId != null) {
            postModel.couponId = couponId
        }
        postModel.imageList= imageItems

        val observable = api.postIdentification(postModel).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(e: String) {
                uploading = false
                loadingDialog?.dismiss()
            }

            override fun _onNext(t: Any) {

                // Records an analytics event with the product name and the service type before
                // leaving the screen.
                val properties = HashMap<String, String>()
                properties.put("product", productName)
                properties.put("type", "鉴定")
                MobclickAgent.onEvent(activity, "create_service_order", properties)
                uploading = false
                loadingDialog?.dismiss()
                val advanceMdel = t as AdavaneMdel
                // A zero pay amount skips payment and opens the service screen with the new
                // orderId.
                if(budget != null && budget!!.servicePayAmount == 0)  {
                    val intent = Intent(activity, ServiceControllerActivity::class.java)
                    intent.putExtra(ServiceControllerActivity.productId, advanceMdel.orderId)
                    activity?.startActivity(intent)
                    AppManager.getInstance().finishActivitiesAbove(HomeActivity::class.java, ServiceControllerActivity::class.java)
                } else {

                    // Any other amount opens a payment dialog for the order and pay amount. Its
                    // close listener does nothing.
                    val dialog = PaymentDialog.newInstance(advanceMdel.orderId!!, budget!!.servicePayAmount!!, 5)
                    dialog.dissmiss = DialogCloseListener()
                    dialog.show((activity as AppCompatActivity).supportFragmentManager, null)
                }
            }
        })
    }

    /**
     * Validates the selection and resets batch state, then uploads images one at a time. For
     * example, 2 required plus 1 picked extra gives uploadCount 3, uploaded in that order.
     */
    override fun startUpload(productId: Int, remark : String, couponId: Int?, productName: String) {
        if(uploading) {
            activity?.let { ToastUtils.show(it, "正在上传中！！") }
            return
        }
        uploadIndex = 0
        uploadCount = 0
        imageItems.clear()
        selectedImages.clear()
        // forEach is inline, so this return leaves startUpload itself, not just the lambda.
        images.forEach { item -> if(!item.select) {
            activity?.let { ToastUtils.show(it, "必传图片未选择完全！！") }
            return}
        }
        // Required images are queued before extras, which fixes both the upload order and the
        // order of imageItems.
        images.forEach { item -> if(item.select) selectedImages.add(item)}
        extraImages.forEach { item -> if(item.select) selectedImages.add(item)}
        // Only reachable when there are no required slots and no extra was picked.
        if (selectedImages.isEmpty()) {
            activity?.let { ToastUtils.show(it, "请选择图片！！") }
            return
        }
        // Starts a new credential fetch and asks the user to retry; nothing is uploaded on this
        // call.
        if (!::ossModel.isInitialized) {
            fetchOss()
            activity?.let { ToastUtils.show(it, "上传凭证获取失败，请重试！！") }
            return
        }
        loadingDialog?.show((activity as AppCompatActivity).supportFragmentManager,null)
        uploadCount = selectedImages.size
        uploading = true


            // Only the first upload starts here; each later one is chained from the previous
            // onSuccess.
            uploadImage(productId, remark , selectedImages[uploadIndex].sendImage!!, selectedImages[uploadIndex].id!!, couponId, productName)
    }

    fun uploadImage(productId: Int, remark : String, path: String, type: Int, couponId: Int?, productName: String) {
        val conf: ClientConfiguration = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000) // 连接超时15秒
        conf.setSocketTimeout(15 * 1000) // socket超时15秒
        conf.setMaxConcurrentRequest(5) // 最大并发请求数5个
        conf.setMaxErrorRetry(2) // 失败后最大重试次数2次
        OSSLog.enableLog()
        val credentialProvider = OSSStsTokenCredentialProvider(ossModel.accessKeyId, ossModel.accessKeySecret, ossModel.securityToken)

        val oss = OSSClient(BlackMarketApplication.requireInstance(),UrlConfig.getOssEndpoint(),credentialProvider, conf)

        val key = "image/" + DateUtils.formatDate(Date(), "yyyyMM") + "/" + DateUtils.formatDate(Date(), "yyyyMMddHHmmss") + "_" + File(path).name
        val request = PutObjectRequest("app-bucket",key, path)
        request.progressCallback = object : OSSProgressCallback<PutObjectRequest> {
            override fun onProgress(request: PutObjectRequest?, currentSize: Long, totalSize: Long) {
                // Integer percent of the current file; 512 of 2048 bytes shows 25 for image
                // uploadIndex+1.
                activity?.let { ToastUtils.show(it, "第${uploadIndex+1}张，${currentSize*100/totalSize}%") }

            }
        }
        oss.asyncPutObject(request, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult>{
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // The index advances before recording, so the check below compares the count of
                // finished uploads with uploadCount. The stored URL joins the endpoint, bucket and
                // object key, tagged with the image type id.
                uploadIndex += 1
                imageItems.add(IdentificationImageItem(type, "${UrlConfig.getOssEndpoint()}/app-bucket/${request?.objectKey}"))
                // 全部上传完成后提交订单，否则继续上传下一张
                if(uploadIndex == uploadCount) {
                    // The dialog is dismissed here only when budget is null, because submitOrder
                    // then returns without any callback to dismiss it.
                    uploading = false
                    if (budget == null) loadingDialog?.dismiss()
                    submitOrder(productId, remark , couponId, productName)
                } else {
                    // Continues with the next queued image, using the same order arguments.
                    if(uploadIndex < selectedImages.size)uploadImage(productId, remark, selectedImages[uploadIndex].sendImage!!, selectedImages[uploadIndex].id!!, couponId, productName)
                }
            }

            // Clears the guard so the user can start again; a retry re-uploads every image from
            // the start.
            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                uploading = false
                loadingDialog?.dismiss()
            }

        })
    }

    /**
     * The first coupon returned is applied and the budget is reloaded with its id. With no coupons
     * the view gets null and the budget loads without one.
     */
    override fun loadCoupons(serviceType: Int?, productPrice: Int?) {
        val observable = api.getCouponList(0, serviceType, productPrice, 1, 20).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(e: String) {

            }

            override fun _onNext(t: Any) {
                val commonList = t as CommonList<CouponModel>
                if (commonList.list.size > 0) {
                    view?.setCoupon(commonList.list[0])
                    loadBudget(commonList.list[0].id)
                } else {
                    view?.setCoupon(null)
                    loadBudget(null)
                }
            }
        })
    }

    /**
     * Loads a budget, then uses its pay amount as the product price for loadCoupons. That call
     * ends in loadBudget, which overwrites budget and finally shows it, so two budget requests run
     * in sequence.
     */
    fun loadBudgetAmount(couponId: Int?) {
        val amountObservable = api.getBudget(1, couponId).compose(RxResultHelper.ResponseResult())
        addSubscription(amountObservable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(e: String) {

            }

            override fun _onNext(t: Any) {
                budget = t as BudgetModel

                loadCoupons(1,  budget!!.servicePayAmount)



            }
        })
    }

    /**
     * Stores the budget that submitOrder needs and hands it to the view.
     */
    fun loadBudget(couponId: Int?) {
        val amountObservable = api.getBudget(1, couponId).compose(RxResultHelper.ResponseResult())
        addSubscription(amountObservable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {

            }

            override fun _onError(e: String) {

            }

            override fun _onNext(t: Any) {
                budget = t as BudgetModel
                view?.showBudget(budget!!)
            }
        })
    }

    /**
     * Calls remove on both completion and error. Each image type gets an empty sendImage and goes
     * to images when status is 1, otherwise to extraImages. Both grids and the submit state are
     * refreshed afterwards.
     */
    override fun loadDetail(id: String) {
        val observable = api.getIdentificationDetail(id).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(activity) {
            override fun _onCompleted() {
                view?.remove()
            }

            override fun _onError(e: String) {
                view?.remove()
            }

            override fun _onNext(t: Any) {
                val productDetail = t as IdentificationDetailModel
                view?.showDetail(productDetail)
                productDetail.imageTypeList?.forEach { item ->
                    item.sendImage = ""
                    if(item.status == 1) {
                        images.add(item)
                    } else {
                        extraImages.add(item)
                    }
                }
                adapterPurchase.notifyDataSetChanged()
                notAdapter.notifyDataSetChanged()
                refreshSubmitState()
            }
        })
    }

    /**
     * Required slots; startUpload refuses to run unless every one is selected.
     */
    val images = ArrayList<IdentificationImage>()
    /**
     * Optional slots; status-2 entries grow by one empty copy on each first pick.
     */
    private val extraImages = ArrayList<IdentificationImage>()
    /**
     * Rebuilt by each startUpload; uploadImage reads it by uploadIndex.
     */
    private val selectedImages = ArrayList<IdentificationImage>()
    private val api: IdentificationApi


    /**
     * Stores the fetched UserModel on the application object; completion and errors are ignored.
     */
    class UserInfoSubscriber(context: Context?, presenter: IdentificationDetailPresenter2?) : RxSubscriber<Any>(context) {

        override fun _onNext(t: Any) {
            val userModel = t as UserModel
            BlackMarketApplication.requireInstance()!!.user = userModel


        }

        override fun _onCompleted() {

        }

        override fun _onError(e: String) {

        }
    }

    /**
     * Passed to the payment dialog; closing it triggers no action here.
     */
    class DialogCloseListener : PaymentDialog.CloseListener {
        override fun close() {

        }

    }

    /**
     * api must be created before the next init block, because fetchOss reads it; reversing the two
     * blocks would leave api unset when fetchOss runs.
     */
    init {
        api = retrofit.create(IdentificationApi::class.java)

    }

    init {
        // Requests upload credentials as soon as the presenter is built, so ossModel is usually
        // ready before the user starts an upload.
        fetchOss()
    }

}
