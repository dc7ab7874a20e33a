/*
 * Callback through which the presenter hands a loaded order detail to the screen.
 */
package com.jalberia.blackmarket.identification.order

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.IdentificationOrderModel

interface IdentificationOrderView: BaseView {
    fun showOrderDetail(orderDetailModel: IdentificationOrderModel)
}
