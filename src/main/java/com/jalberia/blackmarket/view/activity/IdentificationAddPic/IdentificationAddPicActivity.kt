/*
 * Screen where the user assembles a grid of local pictures and submits them for the item id passed
 * in the intent. The presenter owns the list and the uploads. When a slot is tapped, it calls
 * requestImage, and the activity records which path is being replaced, asks for permissions and
 * starts a gallery pick or a camera capture. onActivityResult turns the result into a local file
 * path and gives it to presenter.replaceImage with the recorded path. setSubmitEnabled only
 * changes the submit button's background.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.view.View

import com.jalberia.blackmarket.R
import com.jalberia.blackmarket.base.BaseMvpActivity
import com.jalberia.blackmarket.di.component.DaggerActivityComponent
import com.jalberia.blackmarket.di.component.NetworkComponent
import com.jalberia.blackmarket.di.module.ActivityModule
import com.jalberia.blackmarket.util.DialogUtils
import com.jalberia.blackmarket.util.ImageUtil
import com.jalberia.blackmarket.util.UriPathResolver
import com.jalberia.blackmarket.util2.ToastUtils

import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_identification_add_pic.*

import java.io.File

class IdentificationAddPicActivity : BaseMvpActivity<IdentificationAddPicView, IdentificationAddPicPresenter>(), IdentificationAddPicView {


    override fun getLayoutId(): Int {
        return R.layout.activity_identification_add_pic
    }

    override fun injectComponent(appCompent: NetworkComponent, appModule: ActivityModule) {
        DaggerActivityComponent
                .builder()
                .mainComponent(appCompent)
                .activityModule(appModule)
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initBackButton()
        tv_title_main.text = "补图"
        setTransparentStatusBar()
    }

    /**
     * Reads the item id (0 if absent) and the remark from the intent, and hides the remark block
     * when the remark is empty. Submitting first shows a confirmation dialog, and its positive
     * button uploads for that id.
     */
    fun setTransparentStatusBar() {
        val id = intent.getIntExtra(productIdKey, 0)
        val remark = intent.getStringExtra(contextKey)
        textView129.text = remark
        if (remark.isEmpty()) {
            cl_remark.visibility = View.GONE
        }

        presenter.setupAdapter(rv_image)

        tv_post.setOnClickListener {
            DialogUtils.showConfirmDialog(getActivity(), "是否确认提交补图？", DialogInterface.OnClickListener { dialog, which ->
                presenter.uploadImages(id)
            })
        }
    }

    // image being replaced; empty when a new one is added
    private var currentImagePath = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or capture leaves the grid and currentImagePath untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode === pickImageRequestCode) {
            // A gallery URI that cannot be resolved to a path drops the result without any
            // message.
            val filePath = UriPathResolver.getPath(getActivity(), data!!.data) ?: return
            val file = File(filePath)
            presenter.replaceImage(file.getPath(), currentImagePath)
        } else if (requestCode === takePhotoRequestCode) {
            // The camera result is read back from a fixed black.jpg in the public Pictures
            // directory and saved again through ImageUtil.saveBitmap. A missing or undecodable
            // file changes nothing.
            val mediaPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(mediaPath, "black.jpg")
            if (file.exists()) {
                val bitmap = BitmapFactory.decodeFile(file.toString())
                if (bitmap != null) {
                    val filePath = ImageUtil.saveBitmap(bitmap)
                    presenter.replaceImage(filePath, currentImagePath)
                }
            }
        }
    }

    override fun setSubmitEnabled(enable: Boolean) {
        tv_post.setBackgroundResource(if (enable) R.drawable.shape_round_n else R.drawable.bg_post_gray)
    }

    /**
     * Type 1 picks from the gallery and any other type takes a photo, which also requires CAMERA.
     * RxPermissions emits true only when every requested permission is granted.
     */
    override fun requestImage(type: Int, oldImage: String) {
        currentImagePath = oldImage
        if (type === 1) {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe({ aBoolean ->
                if (aBoolean) {
                    ImageUtil.pickImage(getActivity(), pickImageRequestCode)
                } else {
                    ToastUtils.show(getActivity(), "请打开读写权限")
                }
            })
        } else {
            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe({ aBoolean ->
                if (aBoolean) {
                    ImageUtil.takePhoto(getActivity(), takePhotoRequestCode)
                } else {
                    ToastUtils.show(getActivity(), "请打开相机权限")
                }
            })
        }
    }

    companion object {
        val productIdKey = "ProductId"
        val contextKey = "Context"
        /**
         * These codes tell the two kinds of result apart in onActivityResult.
         */
        val pickImageRequestCode = 6
        val takePhotoRequestCode = 8
    }
}
