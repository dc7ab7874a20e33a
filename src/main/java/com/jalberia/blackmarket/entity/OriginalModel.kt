package com.jalberia.blackmarket.entity

/**
 * Holds the product and payment amount for an activity order.
 */
class OriginalModel {
    var productId: Int = 0
    var skuId: Int = 0
    var activityId: Int = 0//这里的ID传2
    var activityType: Int = 0//活动类型（1-普通商品 2-黑市商品 3-闲置预售 4-先锋模型） //这里传2
    /**
     * An Int, so the amount carries no fractional part.
     */
    var productPrice: Int = 0//需要支付：保证金Money

    var productName: String = ""
    var mainPicture: String = ""
    var specificationValue: String = ""
}
