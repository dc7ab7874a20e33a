package com.jalberia.blackmarket.entity

/**
 * 订单模型
 */
class OrderModel{
    /**
     * Keys missing from the response keep these defaults, 0 or an empty string.
     */
    var orderId: Int = 0
    var productPrice:Int = 0//实际支付，负数为自己支付，正数为线下支付的实际金额
    var status: Int = 0
    var orderNum: String = "" //订单号
    var advanceNum: String = "" //先享订单号
    var createDate: String = "" //订单创建日期
    var deadline: String = ""//订单到期日期
    var productName: String = ""//商品的名字
    var mainPicture: String = ""//商品的图片
    var waitPayTime: String = ""//支付截止倒计时
    var expressNumber: String = ""//快递单号
    var orderStatusImage: String = ""//订单状态图片
    var specificationValue: String = ""//规格
    var orderType: String = "" //订单类型
    /**
     * Goes with advanceNum.
     */
    var advanceId: Int = 0//先享订单ID
    var orderStatusLabel: String =""
}
