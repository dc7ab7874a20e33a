package com.jalberia.blackmarket.entity

/**
 * 保证金列表
 */
class EnteringItemModel {
    /**
     * amount is an Int, so it cannot hold a fractional value.
     */
    var amount: Int = 0// 金额
    var createDate:String = "" // 创建日期
    var description:String = "" // 描述
    var remark:String = "" // 备注
    var status: Int = 0// int 状态 0-未入账 1-入账 5-取消
}
