/*
 * Holds one product's detail values in mutable fields, each starting at an empty, zero or false
 * default.
 */
package com.jalberia.blackmarket.entity

import java.math.BigDecimal
import java.util.ArrayList

class ProductDetailModel {
    var productId = 0
    var productName = ""
    /**
     * BigDecimal(0) is zero with scale 0, so it can hold fractional prices that the Int
     * publishPrice cannot.
     */
    var lastPrice = BigDecimal(0)
    var allowPresale = false
    var presaleProduct = false
    var allowSell = false
    var productImages = ArrayList<String>()
    var mainPicture = ""
    var publishPrice = 0
    var productNumber = ""
}
