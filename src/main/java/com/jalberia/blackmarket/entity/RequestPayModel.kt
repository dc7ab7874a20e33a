/*
 * Payment request values: mode, code, order id and deal type, with zero or empty defaults.
 */
package com.jalberia.blackmarket.entity

class RequestPayModel {
    var paymentMode = 0
    var code = ""
    var orderId = 0
    var dealType = 0
}
