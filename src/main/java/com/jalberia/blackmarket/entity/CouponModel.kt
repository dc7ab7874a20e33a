/*
 * Holds one coupon record as plain mutable fields; it is Serializable, so the whole record can be
 * passed wherever Java serialization is used.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable
import java.math.BigDecimal

/**
 * 优惠券信息
 */
class CouponModel: Serializable {
    var id: Int = 0 // id
    var userId: Int = 0 // 用户id
    var dealId: Int = 0 // 订单id
    var couponId: Int = 0 // 优惠券id
    var activityId: Int = 0 // 活动id
    var createDate: String = ""
    var updateDate: String = ""
    var couponName: String = ""
    var couponDesc: String = ""
    /**
     * Discount and threshold stay null until assigned, unlike the other fields, so readers must
     * handle null.
     */
    var discount: BigDecimal? = null
    var endTime: String = ""
    var expiryDateDesc: String = ""
    var phone: String = ""
    var scope: String = ""
    var startTime: String = ""
    var threshold: BigDecimal? = null
    var targetScopeTypeDesc: String = ""
    var status: Int = 0 // 发券状态 0 已领取 1 已使用 2 已失效
    var statusLabel: String = ""
}
