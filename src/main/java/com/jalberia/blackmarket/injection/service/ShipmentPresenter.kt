/*
 * Presenter contract for the shipment dialog, declaring no members.
 */
package com.jalberia.blackmarket.injection.service

import com.jalberia.blackmarket.base.mvp.Presenter

interface ShipmentPresenter : Presenter<ShipmentView>{

}
