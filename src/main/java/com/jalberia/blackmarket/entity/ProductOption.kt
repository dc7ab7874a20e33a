/*
 * Groups ProductValue entries under an id, name and key, and is Serializable along with those
 * values.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable
import java.util.ArrayList

class ProductOption : Serializable {
    var id = 0
    var name = ""
    var key = ""
    var options = ArrayList<ProductValue>()
}
