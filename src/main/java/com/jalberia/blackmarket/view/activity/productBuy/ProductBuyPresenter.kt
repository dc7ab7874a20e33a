/*
 * Declares a presenter type tied to ProductBuyView that adds no members of its own.
 */
package com.jalberia.blackmarket.view.activity.productBuy

import com.jalberia.blackmarket.base.mvp.Presenter

interface ProductBuyPresenter: Presenter<ProductBuyView> {
}
