/*
 * Mutable sell values; every field defaults to 0 except advanceOrderType, which starts at 2.
 */
package com.jalberia.blackmarket.entity

class SellDownModel {
    var skuId = 0
    var productCount = 0
    var productPrice = 0
    var newPrice = 0
    var advanceOrderType = 2
}
