/*
 * Presenter contract for the purchase screen, bound to IMyBuyView; it adds no methods.
 */
package com.jalberia.blackmarket.view.activity.myBuy

import com.jalberia.blackmarket.base.mvp.Presenter

interface IMyBuyPresenter : Presenter<IMyBuyView> {}
