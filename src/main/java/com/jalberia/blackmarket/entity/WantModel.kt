/*
 * Serializable order holder, so it can travel in a Bundle; ids and advanceOrderType stay null
 * until set, indate starts at 7 and other numbers at 0.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class WantModel : Serializable {
    var orderType: String = ""
    var skuId: Int = 0
    var productPrice: Int = 0
    var activityId: String = ""
    var activityType: String = ""
    var totalPayPrice: Int = 0
    var advanceOrderType: Int? = null
    var presale :Boolean = false
    var addressId: Int? = null
    var couponId: Int? = null
    var indate:Int = 7
    var blackPackaging: Boolean = false
}
