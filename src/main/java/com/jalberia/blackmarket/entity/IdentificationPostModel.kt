/*
 * Collects product, service, price, coupon, image and remark fields for submitting an order.
 */
package com.jalberia.blackmarket.entity

class IdentificationPostModel {
    var productId: Int = 0
    var price: Int = 0
    var serviceProductId: Int = 0
    var payAmount: Int = 0
    /**
     * lateinit, so reading it before it is assigned throws.
     */
    lateinit var imageList: ArrayList<IdentificationImageItem>
    //优惠劵ID
    var couponId: Int = 0
    //订单总价
    var totalAmount: Int = 0
    var remark: String = ""
}
