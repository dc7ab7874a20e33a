/*
 * Holds an advance id, an order id and remark text, each defaulting to zero or empty.
 */
package com.jalberia.blackmarket.entity

class AdvancCancleModel {
    var advanceId: Int = 0
    var orderId: Int = 0
    var remark: String = ""
}
