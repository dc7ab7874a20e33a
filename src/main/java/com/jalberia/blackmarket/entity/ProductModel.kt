/*
 * Carries summary values for one product in mutable fields; every number starts at 0 and every
 * string starts empty.
 */
package com.jalberia.blackmarket.entity

class ProductModel {
    var productId: Int = 0
    var productName: String = ""
    var mainPicture = ""
    var price: Int = 0
    var spread: Int = 0
    var specificationValue = ""
    var publishDate = ""
    var productNumber = ""
    var productPrice: Int = 0
    var minPrice: Int = 0
    var skuId = 0
}
