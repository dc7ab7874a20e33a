/*
 * Presenter contract for the product detail view, adding no members.
 */
package com.jalberia.blackmarket.view.activity.productDetail

import com.jalberia.blackmarket.base.mvp.Presenter

interface ProductDetailPresenter:Presenter<ProductDetailView> {

}
