/*
 * Holds only the id returned for the paid advance order.
 */
package com.jalberia.blackmarket.entity

/**
 * 支付入场费用
 */
class EnteringResultModel {
    var advanceOrderId: Int = 0 // 入场费ID
}
