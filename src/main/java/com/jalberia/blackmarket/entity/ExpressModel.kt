package com.jalberia.blackmarket.entity

/**
 * type starts at 0, the state that begins a query.
 */
class ExpressModel {
    var orderId : Int = 0
    var expressNumber : String = ""
    var platformId : Int = 0  //物流平台ID
    var type : Int = 0 // 0 开始查询 1 正在查询 2 查询成功
}
