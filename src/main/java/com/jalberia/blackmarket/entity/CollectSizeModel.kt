/*
 * Holds a sku id with its status and specification value.
 */
package com.jalberia.blackmarket.entity

class CollectSizeModel {
    var skuId: Int = 0
    var status: Int = 0
    var specificationValue: String = ""
   }
