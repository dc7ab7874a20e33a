/*
 * Pairs an order id with a list of image strings.
 */
package com.jalberia.blackmarket.entity

class IdentificationPicModel {

    var orderId: Int = 0
    lateinit var image: ArrayList<String>

}
