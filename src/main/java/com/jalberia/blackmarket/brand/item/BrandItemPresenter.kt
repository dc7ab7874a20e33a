/*
 * Presenter contract for the brand item list; adds nothing beyond Presenter.
 */
package com.jalberia.blackmarket.brand.item

import com.jalberia.blackmarket.base.mvp.Presenter

interface BrandItemPresenter : Presenter<BrandItemView> {

}
