/*
 * Presenter contract for IdentificationOrderView, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.identification.order

import com.jalberia.blackmarket.base.mvp.Presenter

interface IdentificationOrderPresenterContract: Presenter<IdentificationOrderView> {
}
