/*
 * Holds one order's detail fields. Five of the BigDecimal amounts are stored as set but multiplied
 * by 100 on every read, so a stored 12.34 reads back as 1234.00.
 */
package com.jalberia.blackmarket.entity

import java.math.BigDecimal
import java.util.Date

/**
 * Reading commission, discountAmount, marginMoney, productPrice or postage while null returns
 * null.
 */
class OrderDetailDTO {
    var orderId:Long? = null
    var productId:Long? = null
    var buyer: AddressModel? = null
    var seller:AddressModel? = null
    var expressNumber:String? = null
    var indate: Int = 0
    /**
     * The getter scales on each read without changing the backing field, so repeated reads agree.
     * Writing a read value back stores it already scaled, and the next read multiplies it by 100
     * again.
     */
    var commission: BigDecimal? = null
        get() {
            return field?.multiply(BigDecimal(100))
        }
    var discountAmount: BigDecimal? = null
        get() {
            return field?.multiply(BigDecimal(100))
        }
    /**
     * Income has no custom getter, so it reads back unscaled, unlike the five scaled amounts.
     */
    var income: BigDecimal? = null
    var marginMoney: BigDecimal? = null
        get() {
            return field?.multiply(BigDecimal(100))
        }
    var blackPackaging: Boolean? = null
    var orderNum: String? = null
    var status:Int = 0
    var productPrice: BigDecimal? = null
        get() {
            return field?.multiply(BigDecimal(100))
        }
    var postage: BigDecimal? = null
        get() {
            return field?.multiply(BigDecimal(100))
        }
    var productSource:Int = 0
    var deadline: Date? = null
    var createDate: Date? = null
    var activityType:Int = 0
    var mainPicture: String? = null
    var productName: String? = null
    var specificationValue: String? = null
    var remark: String? = null
}
