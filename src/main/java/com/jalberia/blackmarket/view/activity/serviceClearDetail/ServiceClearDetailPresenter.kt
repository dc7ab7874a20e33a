/*
 * Lists the operations the service-clear detail screen asks of its presenter: loading the user,
 * detail, budget and coupons, setting up two RecyclerView grids, and submitting the order.
 */
package com.jalberia.blackmarket.view.activity.serviceClearDetail

import android.support.v7.widget.RecyclerView
import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * What the service-clear detail presenter does for ServiceClearDetailView.
 */
interface ServiceClearDetailPresenter : Presenter<ServiceClearDetailView> {
    fun loadUser()
    fun setupImageGrid(list: RecyclerView)
    fun setupPurchaseGrid(list: RecyclerView)
    fun loadBudget(productId: Int, extraIds: HashSet<Int>, couponId: Int?)
    fun updateImage(imageId: Int, oldImage: String, filePath: String)
    /**
     * submitWithUploads, uploadImage and submitOrder share the order fields productId, remark,
     * providerId, addressId, couponId and productName, so an image upload can carry everything the
     * final submission needs.
     */
    fun submitWithUploads(productId: Int, remark: String, providerId: Int, addressId: Int, couponId: Int?, productName: String)
    fun uploadImage(productId: Int, remakrt: String, path: String, imageId: Int, providerId: Int, addressId: Int, couponId: Int?, productName: String)
    fun submitOrder(productId: Int, remark: String, providerId: Int, addressId: Int, couponId: Int?, productName: String)
    fun loadDetail(id: Int, provideId: Int?)
    fun refreshBudget(productId: Int, extraIds: HashSet<Int>, couponId: Int?)
    fun loadCoupon(serviceType: Int?, orderAmout: Int?, productId: Int, extraIds: HashSet<Int>)
}
