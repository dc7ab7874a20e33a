/*
 * Empty Presenter contract for PriceFilterPresenter views, implemented by PriceFilterModel.
 */
package com.jalberia.blackmarket.adapters

import com.jalberia.blackmarket.base.mvp.Presenter

interface PriceFilterView : Presenter<PriceFilterPresenter> {

}
