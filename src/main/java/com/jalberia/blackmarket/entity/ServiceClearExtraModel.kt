/*
 * One extra service with id, price, name, status and sort; select is a mutable flag that starts
 * false.
 */
package com.jalberia.blackmarket.entity

class ServiceClearExtraModel {
    var id = 0
    var price = 0
    var serviceName = ""
    var select = false
    var status = 0
    var sort = 0
}
