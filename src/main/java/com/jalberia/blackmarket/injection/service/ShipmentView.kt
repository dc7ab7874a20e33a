/*
 * View contract through which the presenter reports a successful shipment submission.
 */
package com.jalberia.blackmarket.injection.service

import com.jalberia.blackmarket.base.mvp.BaseView

interface ShipmentView : BaseView{
    fun onConfirm()
}
