/*
 * Collects the address, images, amounts, provider and product ids, extra services and coupon for
 * one submission.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList
import java.util.HashSet

class ClearPostModel {

    var addressId: Int = 0
    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageList: ArrayList<IdentificationImageItem>
    var payAmount: Int = 0
    var price: Int = 0
    var serviceProductId: Int = 0
    var serviceProviderId: Int = 0
    var totalAmount: Int = 0
    /**
     * A HashSet, so adding the same service id twice keeps it only once.
     */
    var extraServiceIds: HashSet<Int> = hashSetOf()
    var remark: String = ""
    var couponId: String = "" //优惠券编号
}
