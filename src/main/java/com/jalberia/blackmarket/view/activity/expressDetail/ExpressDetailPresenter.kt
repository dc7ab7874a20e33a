/*
 * Presenter contract for the shipment screen, declaring no members of its own.
 */
package com.jalberia.blackmarket.view.activity.expressDetail

import com.jalberia.blackmarket.base.mvp.Presenter

interface ExpressDetailPresenter : Presenter<ExpressDetailView> {
}
