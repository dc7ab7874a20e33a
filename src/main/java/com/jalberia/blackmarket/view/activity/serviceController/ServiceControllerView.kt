/*
 * Screen contract for the service-order page: show a loaded order or show a query failure.
 */
package com.jalberia.blackmarket.view.activity.serviceController

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.IdentificationOrderModel

interface ServiceControllerView : BaseView {
    fun showOrder(order: IdentificationOrderModel)
    fun showQueryError()
}
