/*
 * Pairs a key and name with a ProductModel list that starts empty.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

class HomeDataModel {
    var key: String = ""
    var name: String = ""
    var data: ArrayList<ProductModel> = ArrayList()
}
