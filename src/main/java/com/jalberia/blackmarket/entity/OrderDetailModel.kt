package com.jalberia.blackmarket.entity

import java.io.Serializable

/**
 * 订单详情模型
 */
class OrderDetailModel : Serializable {

    var status: Int = 0//订单状态
    var orderId: Int = 0//订单号
    var productId: Int = 0//商品Id
    var orderNum: String = ""// 订单号
    var mainPicture: String = ""// 图片地址
    var productName: String = ""// 商品标题
    var specificationValue: String = ""// 规格值
    var payAmount: Int = 0//支付金额
    var productPrice: Int = 0//商品单价
    var postage: Int = 0// 邮费
    var blackPackaging: Boolean = false// 黑色包装：true 是，false 否
    /**
     * Same address fields for seller, buyer and each platform entry.
     */
    var seller: BuyerModel? = null//卖家
    var buyer: BuyerModel? = null//买家
    /**
     * Money fields here are Int counts of fen, e.g. 1999 is 19.99.
     */
    var income: Int = 0//收益：分
    var commission: Int = 0// 收益：分
    var commissionRatio: Float = 0.0f// 佣金比例
    var discountAmount: Int = 0// 优惠券金额：分
    var buyerExpressNumber: String = ""// 买家快递号
    var orderStatusLabel: String = ""// 订单状态标签
    var orderStatusDesc: String = "" // 订单状态描述
    /**
     * Unlike the other strings this one can be null.
     */
    var deliverDate: String? = "" //鉴定时间
    var deliverRemark: String = "" //快递备注
    var marginMoney: Int = 0// 保证金：分
    var purchaserName: String = "" // 邮寄人
    var purchaserPhone: String = "" // 邮寄人电话
    var purchaserAddress: String = "" // 邮寄地址
    var createDate: String = "" // 创建时间
    var updateDate: String = "" // 更新时间
    var deadline: String = "" // 订单到期时间
    var waitPayTime: String = "" // 到期未支付取消订单时间
    var sellerExpressNumber: String = ""//商家寄件物流单号
    var platform: ArrayList<BuyerModel>? = null//平台

    var remark: String = "" //备注
    var identification: IdentificationClass? = null//鉴定结果

    /**
     * An inner class keeps a reference to its OrderDetailModel, so serializing one also serializes
     * the outer object.
     */
    inner class IdentificationClass : Serializable {
        var identificationResult: Int = 0
        var orderId: Int = 0//订单号
        var status: Int = 0//订单状态
        var identificationCode: String = ""//鉴定编号
        var goodsPhotoUrl: ArrayList<String> = arrayListOf()//图片
        var identificationDescription: String = "" //鉴定描述
    }


    /**
     * The enclosing instance must exist before one of these can be created in code.
     */
    inner class BuyerModel : Serializable {
        var id: Int = 0
        var name: String = ""
        var phone: String = ""
        var areaCode: String = ""
        var address: String = ""
        var addressDetail: String = ""
    }
}
