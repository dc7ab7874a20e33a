/*
 * Holds one identification order as mutable fields with defaults, so a new instance has zeros,
 * empty strings, empty lists and a blank identification record. The nested types hold the
 * appraisal result, the order's images and its extra service items. All of them implement
 * Serializable, so an order and its nested objects can be written as one object graph.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class IdentificationOrderModel : Serializable {
    var id: Int = 0
    var productId: Int = 0
    var identificationStatus: Int = 0
    var serviceType: Int = 0
    var status: Int = 0

    //支付金额
    var payAmount: Int = 0
    //产品价格
    var totalAmount: Int = 0
    //优惠金额
    var discountAmount: Int = 0

    var orderStatusRemark: String = ""
    var orderNum: String = ""
    var productName: String = ""
    var productNumber: String = ""
    var mainPicture: String = ""
    var brandLogo: String = ""
    var deadTime: String = ""
    var waitPayTime: String = ""
    var createDate: String = ""
    /**
     * Built together with the order. Because IdentificationAction is an inner class, this object
     * keeps a reference to the order that created it.
     */
    var identification: IdentificationAction = IdentificationAction()
    var updateDate: String = ""
    var remark: String = ""
    var statusLabel: String = ""
    /**
     * Starts as an empty list, not null. New elements can only be created through an order
     * instance, because OrderImageOrder is an inner class.
     */
    var imageList = ArrayList<OrderImageOrder>()
    //清洗项目
    var extraServiceList = ArrayList<ClearExtra>()
    var userReceiver: String = ""
    var userPhone: String = ""
    var userAreaCode: String = ""
    var userAddress: String = ""
    var userAddressDetail: String = ""
    var serviceProviderName: String = ""
    var serviceProviderReceiver: String = ""
    var serviceProviderPhone: String = ""
    var serviceProviderAreaCode: String = ""
    var serviceProviderAddress: String = ""
    var serviceProviderAddressDetail: String = ""
    var statusDesc: String = ""
    var deliverRemark: String = ""
    /**
     * Unlike the other text fields, this one and expressNumber are nullable, so readers must
     * handle null even though the default is empty.
     */
    var deliverDate: String? = ""
    var expressNumber: String? = ""

    /**
     * Inner class, so each instance carries its enclosing order, and Java serialization of an
     * instance also writes that order.
     */
    inner class IdentificationAction : Serializable {
        var identificationResult: Int = 0
        var orderId: Int = 0
        var status: Int = 0
        var identificationCode: String = ""
        var appraiserName: String = ""
        var appraiserAvatar: String = ""
        var identificationDescription: String = ""
        var supplementDescription: String = ""
        var goodsPhotoUrl: String = ""
        //真品状态
        var statusLabel: String = ""
        //真假判定
        var identificationResultLabel: String = ""

    }


    inner class OrderImageOrder : Serializable {
        var id: Int = 0
        var sort: Int = 0
        var typeName: String = ""
        var imageUrl: String = ""

    }

    inner class ClearExtra : Serializable {
        var id: Int = 0
        var price: Int = 0
        var sort: Int = 0
        var status: Int = 0
        var serviceName: String = ""
    }
}
