/*
 * One item with an id, a name, an icon, an integer price and a sort order, all zero or empty.
 */
package com.jalberia.blackmarket.entity

class ServiceClearItemModel {
    var id = 0
    var productName = ""
    var serviceIcon = ""
    var price = 0
    var sort = 0
}
