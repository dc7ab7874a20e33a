/*
 * Flat mutable holder for one advance order's product, pricing, status, recipient and date fields,
 * each defaulting to zero, false or an empty string.
 */
package com.jalberia.blackmarket.entity

class AdvanceModel {

    var advanceId: Int = 0
    var advanceOrderType: Int = 0
    var blackPackaging: Boolean = false
    var commission: Int = 0
    /**
     * Unlike the Int money fields, commissionRatio and marginMoney are Floats, so arithmetic that
     * mixes them needs a conversion.
     */
    var commissionRatio: Float = 0.toFloat()
    var discountAmount: Int = 0
    var income: Int = 0
    var indate: Int = 0
    var marginMoney: Float = 0.toFloat()
    var payAmount: Int = 0
    var postage: Int = 0
    var productId: Int = 0
    var productPrice: Int = 0
    var status: Int = 0
    var advanceOrderNum: String = ""
    var mainPicture: String = ""
    var productName: String = ""
    var specificationValue: String = ""
    var userName: String = ""
    var userPhone: String = ""
    var userAddress: String = ""
    var userAddressDetail: String = ""
    var createDate: String = ""
    var deadline: String = ""
    var remark: String = ""


}
