/*
 * Describes a product offered for sale as a three-level tree: the product holds EnteringItem
 * entries, and each of those holds EnteringAdvanceItem entries. Both nested types are inner
 * classes, so each instance is tied to an outer EnteringSellModel.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

/**
 * 采货卖产品信息
 */
class EnteringSellModel {
    var productId = 0
    var id = 0
    var productName = ""
    var mainPicture = ""
    var minProductPrice = 0
    var sizeCount = 0
    var productCount = 0
    var lastPutawayDate: String? = null
    var statusLabel: String = ""
    var updateDate = ""
    var statusDescribe = ""
    /**
     * Defaults to 2 rather than 0, unlike the other numeric fields.
     */
    var advanceOrderType = 2
    var userInventoryDetailRESList = ArrayList<EnteringItem>()// 符合条件的商品信息列表

    /**
     * Fills only the listed fields; productId, statusLabel, the list and the rest keep their
     * defaults.
     */
    constructor(
        id: Int,
        productName: String,
        mainPicture: String,
        minProductPrice: Int,
        sizeCount: Int,
        productCount: Int,
        lastPutawayDate: String
    ) {
        this.id = id
        this.productName = productName
        this.mainPicture = mainPicture
        this.minProductPrice = minProductPrice
        this.sizeCount = sizeCount
        this.productCount = productCount
        this.lastPutawayDate = lastPutawayDate
    }

    /**
     * Leaves every field at its declared default.
     */
    constructor() {}

    /**
     * 符合条件的商品类型
     */
    inner class EnteringItem {
        var productPrice = 0
        var productCount = 0
        var skuId = 0
        var skuMinPrice = 0
        var skuMaxPrice = 0
        var specificationValue = ""
        var advanceDetailRESList = ArrayList<EnteringAdvanceItem>()
    }

    inner class EnteringAdvanceItem {
        var advanceId = 0
        var productId = 0
        var productPrice = 0
        var advanceOrderNum = ""
        var commissionRatio = 0f
        var marginMoney = 0f
        var commission = 0
        var income = 0
        var specificationValue = ""
        var advanceOrderStatusLabel: String = ""
        var advanceOrderStatusDesc: String = ""
    }
}
