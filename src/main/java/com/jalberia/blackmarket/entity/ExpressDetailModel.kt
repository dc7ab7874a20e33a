/*
 * Holds a shipment's order id, mail number and route list; ExpressItem is inner, so each route
 * entry needs an outer instance.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

/**
 * 查询出快递的物流详细信息
 */
class ExpressDetailModel {
    var orderId = 0
    var mailNo = ""
    var routeList = ArrayList<ExpressItem>()

    inner class ExpressItem {
        var remark: String = ""
        var acceptTime: String = ""
        var acceptAddress: String = ""
        var opcode: String = ""
        var time: String = ""
        var day: String = ""
    }
}
