package com.jalberia.blackmarket.view.activity.identificationDetail

import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * The identification order screen's presenter: picture lists, account and OSS credentials, image
 * selection, upload and submit, coupons and the product detail. The activity is typed to
 * IdentificationDetailPresenter2.
 */
interface IdentificationDetailPresenter : Presenter<IdentificationDetailView> {
    fun setNotList(list: RecyclerView)
    fun setPurchaseList(list: RecyclerView)
    fun fetchUser()
    fun fetchOss()
    fun markImageSelected(imageId: Int, oldImage: String, filePath: String)
    fun submitOrder(productId: Int, remark: String, couponId: Int?, productName: String)
    fun startUpload(productId: Int, remark: String, couponId: Int?, productName: String)
    fun loadCoupons(serviceType: Int?, productPrice: Int?)
    fun loadDetail(id: String)
}
