/*
 * Carries the parameters for an order request as mutable fields; only addressId may be null.
 */
package com.jalberia.blackmarket.entity

/**
 * 卖家入场发起订单参数
 */
class EnterOrderModel {
    var addressId: Int? = null // 用户地址id
    var advanceOrderType: Int = 0
    var orderType = ""
    var productCount: Int = 0
    var productPrice: Int = 0
    var skuId: Int = 0
    var totalPayPrice: Int = 0
}
