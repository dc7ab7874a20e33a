/*
 * The contract the presenter calls to push a freshly loaded order into the detail screen.
 */
package com.jalberia.blackmarket.identification.detail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.IdentificationOrderModel

// 鉴定订单详情
interface IdentificationOrderView : BaseView {

    fun showOrderDetail(order: IdentificationOrderModel)
}
