/*
 * Presenter type for this screen; it adds no members to Presenter<PreSaleCompleteView>.
 */
package com.jalberia.blackmarket.view.activity.productPreSaleComplete

import com.jalberia.blackmarket.base.mvp.Presenter

interface PreSaleCompletePresenterContract: Presenter<PreSaleCompleteView> {
}
