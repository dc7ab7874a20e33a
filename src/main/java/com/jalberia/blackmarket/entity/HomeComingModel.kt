/*
 * Mutable record of one product listing, holding only fields that default to zero or empty strings
 * and no logic.
 */
package com.jalberia.blackmarket.entity

class HomeComingModel {

    var endTime: String = ""
    var mainPicture: String = ""
    var status: Int = 0
    var originalPrice: Int = 0
    var referencePrice: Int = 0
    var winningNum: Int = 0
    var productName: String = ""
    var publishDate: String = ""
    var productId: Int = 0
    var originalId: Int = 0
}
