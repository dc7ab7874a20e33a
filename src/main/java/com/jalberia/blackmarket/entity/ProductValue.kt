/*
 * A Serializable value entry that carries its option key and an integer sort order.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class ProductValue : Serializable {
    var value = ""
    var optionKey = ""
    var sort = 0
}
