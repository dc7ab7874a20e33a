/*
 * A Serializable size entry that carries price bounds and specification bounds alongside its own
 * value and sort order.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class SizeModel : Serializable {
    var id = 0
    var sort = 0
    var specificationValue = ""
    var minPrice = 0
    var maxPrice = 0
    var lastPrice = 0
    var minSpecificationValue = ""
    var maxSpecificationValue = ""
    var minPresalePrice = 0
}
