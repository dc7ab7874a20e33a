/*
 * Holds two lists of price records: averages by date and individual orders, both starting empty.
 */
package com.jalberia.blackmarket.entity

import java.util.ArrayList

class ProductPriceModel {
    var productStatisticsList = ArrayList<ProductChartModel>()
    var productOrderList = ArrayList<ProductOrderModel>()

    /**
     * Both record types are inner classes, so each keeps a reference to its enclosing
     * ProductPriceModel and needs one to be constructed.
     */
    inner class ProductChartModel {
        var averagePrice = 0f
        var createDate = ""
    }

    inner class ProductOrderModel {
        var productPrice = 0
        var specificationValue = ""
        var createDate = ""
    }
}
