/*
 * Holds the local image paths behind the grid, where an empty string is the add slot, and turns
 * dialog choices into edits of that list, telling the view when submit becomes usable.
 * uploadImages sends the paths to OSS one at a time using credentials fetched by requestOss. Each
 * success starts the next upload through the shared uploadedCount, and after the last one submit
 * posts uploadedUrls, then dismisses the progress dialog and finishes the activity on success.
 * Both counters are reset at every uploadImages call.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic

import android.app.Activity
import android.app.ProgressDialog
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
import com.jalberia.blackmarket.entity.IdentificationPicModel
import com.jalberia.blackmarket.entity.OssModel
import com.jalberia.blackmarket.net.RxResultHelper
import com.jalberia.blackmarket.net.RxSubscriber
import com.jalberia.blackmarket.dialog.day.DayDialogFragment
import com.jalberia.blackmarket.injection.adapter.OptionDialog
import com.jalberia.blackmarket.util.DateUtils
import com.jalberia.blackmarket.util.ImageLoader
import com.jalberia.blackmarket.util2.ToastUtils

import retrofit2.Retrofit

import java.io.File
import java.util.Date

class IdentificationAddPicPresenter(activity: Activity, retrofit: Retrofit) : BasePresenter<IdentificationAddPicView>(retrofit, activity), IdentificationAddPicContract {
    private val api: IdentificationAddPicApi = retrofit.create(IdentificationAddPicApi::class.java)

    lateinit var  ossModel: OssModel
    lateinit var adapterPurchase: BaseRecyclrAdapter<String>
    /**
     * replaceImage keeps the empty add slot last, so size - 1 is the number of chosen pictures;
     * for example, ["a.jpg","b.jpg",""] holds 2.
     */
    private val images = ArrayList<String>()
    /**
     * Remote URLs in upload order, which are what submit sends.
     */
    var uploadedUrls: ArrayList<String>
        private set
    /**
     * This is both the index of the image being uploaded and the number of images already
     * finished.
     */
    var uploadedCount = 0
    private var progressDialog: ProgressDialog? = null


    /**
     * uploadFile reads ossModel, which stays uninitialized until this response arrives; an error is
     * shown, and uploadImages asks again while ossModel is unset.
     */
    fun requestOss() {
        val subscription = api.getOss()
                .compose(RxResultHelper.ResponseResult())
        addSubscription(subscription, object : RxSubscriber<Any>(getActivity()) {
            override fun _onNext(response: Any?) {
                ossModel = response as OssModel
            }

            override fun _onCompleted() {}

            override fun _onError(decode: String?) {
                ToastUtils.show(getActivity(), decode ?: "")
            }
        })
    }

    init {

        requestOss()

        // Shown for the whole upload chain and dismissed on an upload failure or when submit gets
        // its result.
        progressDialog = ProgressDialog(activity)
        progressDialog?.setCanceledOnTouchOutside(false)

        // the empty entry is the "add picture" slot
        images.add("")
        uploadedUrls = ArrayList()
    }

    fun setupAdapter(list: RecyclerView) {
        // The adapter is built over the images list itself, so editing images and calling
        // notifyDataSetChanged refreshes the grid.
        adapterPurchase = object : BaseRecyclrAdapter<String>(R.layout.item_online, images, getActivity()) {
            override fun convert(holder: SparseArrayViewHolder, item: String, position: Int) {
                holder.setVisible(R.id.tv_view, item.isEmpty())
                holder.setVisible(R.id.imageView214, item.isEmpty())
                if (item.isEmpty()) {
                    holder.setImageResource(R.id.iv_image, R.drawable.item_upimg)
                } else {
                    ImageLoader.loadImageFromContext(getActivity()!!, item, holder.getView<View>(R.id.iv_image) as ImageView)
                }

                holder.setOnClickListener(R.id.iv_image, View.OnClickListener {

                    // Tells the dialog whether the tapped slot holds a real image or is the add
                    // slot.
                    val dialog = OptionDialog.newInstance(item.isNotEmpty())
                    dialog.lisenter = object : DayDialogFragment.OnDaySelectedListener {
                        override fun onDaySelected(type: Int) {
                            // 3 removes the image, other types pick a new one
                            if (type == 3) {
                                // remove drops the first equal path. A size below 2 means only the
                                // add slot is left, so submit is turned off.
                                images.remove(item)
                                if (images.size < 2) {

                                    view?.setSubmitEnabled(false)
                                }

                                adapterPurchase.notifyDataSetChanged()
                            } else {
                                view?.requestImage(type, item)
                            }
                        }
                    }
                    dialog.show((getActivity() as AppCompatActivity).supportFragmentManager, null)

                })
            }
        }
        // Two-column grid with nested scrolling turned off, so it scrolls with its parent instead
        // of by itself.
        list.setNestedScrollingEnabled(false)
        list.setLayoutManager(GridLayoutManager(getActivity(), 2))
        list.setAdapter(adapterPurchase)
    }

    fun uploadImages(productId: Int) {
        uploadedCount = 0
        uploadedUrls.clear()
        // A size above 1 means at least one real picture. When the credentials are still missing,
        // nothing is uploaded on this call.
        if (images.size > 1) {
            if (!::ossModel.isInitialized) {
                requestOss()
                return
            }
            progressDialog?.show()
            uploadFile(productId, images[uploadedCount]);
        } else {
            ToastUtils.show(getActivity(), "请选择图片！！")
        }
    }

    /**
     * For example, with ["a.jpg",""], replaceImage("b.jpg","") gives ["a.jpg","b.jpg",""], and
     * replaceImage("c.jpg","a.jpg") then gives ["c.jpg","b.jpg",""].
     */
    fun replaceImage(url: String, oldImage: String) {
        for (imageUrl in images) {
            if (imageUrl.equals(oldImage)) {
                // The break right after changing the list is required, because continuing the for
                // loop would throw ConcurrentModificationException. The replacement takes the old
                // image's place. When adding, the empty slot becomes the new image and a new slot is
                // appended so it stays last. An unmatched oldImage changes nothing.
                images[images.indexOf(imageUrl)] = url

                if (oldImage.isEmpty()) {
                    images.add("");
                }
                break;
            }
        }

        // At least one real picture is present, so submit is enabled.
        if (images.size > 1) {
            view?.setSubmitEnabled(true)
        }

        adapterPurchase.notifyDataSetChanged();
    }

    fun uploadFile(productId: Int, image: String) {
        // A new client is built for every image, with 15-second timeouts and up to 2 retries.
        val conf = ClientConfiguration()
        conf.connectionTimeout = 15 * 1000
        conf.socketTimeout = 15 * 1000
        conf.maxConcurrentRequest = 5
        conf.maxErrorRetry = 2
        OSSLog.enableLog()

        // The credentials come from ossModel, which uploadImages checks is set before the first
        // call.
        val spt = OSSStsTokenCredentialProvider(ossModel.accessKeyId, ossModel.accessKeySecret, ossModel.securityToken)
        val oss = OSSClient(BlackMarketApplication.requireInstance(), UrlConfig.getOssEndpoint(), spt, conf)
        val objectKey = "image/" + DateUtils.formatDate(Date(), "yyyyMM") + "/" + DateUtils.formatDate(Date(), "yyyyMMddHHmmss") + "_" + File(image).name
        val put = PutObjectRequest("image-bucket", objectKey, image)
        // Sizes are longs, so the percentage doesn't overflow. For example, 512 of 1024 bytes on
        // the second image shows 第2张，50%.
        put.progressCallback = OSSProgressCallback { _, uploadedSize, totalSize ->
            ToastUtils.show(getActivity(), "第" + (uploadedCount + 1) + "张，" + uploadedSize * 100 / totalSize + "%")
        }

        oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {

                // For two pictures (size 3), the first success makes the count 1, which is less
                // than 2, so images[1] is uploaded; the second makes it 2, which equals 2, so
                // submit runs.
                uploadedCount++
                uploadedUrls.add(UrlConfig.getOssEndpoint() + "/image-bucket/" + request?.objectKey)
                // uploads one image after another, submits once the last one is done
                if (uploadedCount == images.size - 1) {
                    submit(productId)
                } else if (uploadedCount < images.size - 1) {
                    uploadFile(productId, images[uploadedCount])
                }
            }

            // A failure stops the chain. The URLs collected so far remain until the next
            // uploadImages call clears them, and the toast is posted to the UI thread.
            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                progressDialog?.dismiss()
                getActivity().runOnUiThread { ToastUtils.show(getActivity(), "上传失败！") }
            }
        })
    }

    fun submit(productId: Int) {
        // Sends the product id as orderId together with all uploaded URLs.
        val model = IdentificationPicModel()
        model.orderId = productId
        model.image = uploadedUrls
        val observable = api.addPic(model).compose(RxResultHelper.ResponseResult())
        addSubscription(observable, object : RxSubscriber<Any>(getActivity()) {
            // On an error only the dialog is dismissed, so the grid is kept and the user can
            // submit again.
            override fun _onError(decode: String?) {
                progressDialog?.dismiss()

            }

            override fun _onNext(response: Any?) {
                progressDialog?.dismiss()
                getActivity()?.finish()
            }

            override fun _onCompleted() {

            }
        })
    }

}
