/*
 * Mutable fund record whose fields all default to zero or empty strings.
 */
package com.jalberia.blackmarket.entity

class FundDetailModel {

    var id: Int = 0
    var balance: Float = 0f
    var dealType: Int = 0
    var amount: Int = 0
    var createDate: String = ""
    var dealTypeLabel: String = ""
    var status: Int = 0
    var statusLabel: String = ""
}
