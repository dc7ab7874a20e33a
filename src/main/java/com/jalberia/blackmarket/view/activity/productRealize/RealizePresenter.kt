/*
 * Presenter contract bound to RealizeView; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.productRealize

import com.jalberia.blackmarket.base.mvp.Presenter

interface RealizePresenter: Presenter<RealizeView> {

}
