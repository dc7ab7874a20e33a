/*
 * View contract: showProductDetail gets a product and its size list, and setCollected reports
 * whether it is collected.
 */
package com.jalberia.blackmarket.view.activity.productDetail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.ProductDetailModel
import com.jalberia.blackmarket.entity.SizeModel

interface ProductDetailView : BaseView {
    fun showProductDetail(detail: ProductDetailModel, sizes:ArrayList<SizeModel>)
    fun setCollected(collected:Boolean)
}
