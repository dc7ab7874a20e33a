/*
 * Binds the generic Presenter to ProductWaitBuyView and adds no methods of its own.
 */
package com.jalberia.blackmarket.view.activity.productWaitBuy

import com.jalberia.blackmarket.base.mvp.Presenter

interface ProductWaitBuyPresenter: Presenter<ProductWaitBuyView>
