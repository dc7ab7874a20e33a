/*
 * Topic texts and two pictures, plus a CommonList of ProductModel entries.
 */
package com.jalberia.blackmarket.entity

class SpecialTopic {
    var topicTitle = ""
    var subtitle = ""
    var topicDesc = ""
    var smallPicture = ""
    var bigPicture = ""
    var products = CommonList<ProductModel>()
}
