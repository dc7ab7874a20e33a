/*
 * Pairs an advance order id with an order id as a plain mutable holder.
 */
package com.jalberia.blackmarket.entity

class AdavaneMdel {
    var advanceOrderId: Int = 0
    var orderId: Int = 0
}
