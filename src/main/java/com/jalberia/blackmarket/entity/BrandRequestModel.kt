package com.jalberia.blackmarket.entity

/**
 * limit : 10
 * page : 1
 * brandId : 1
 * type : 1
 * specification : 0003
 * attribute1 : 1
 * attribute2 : 2
 * attribute3 : 3
 * price :
 * publishTime :
 */

class BrandRequestModel {
    /**
     * Every value, including page and limit, is a String that defaults to an empty string.
     */
    var sortPrice: String = ""   //价格排序0 正序 1 倒叙
    var brandId: String = ""
    var type: String = ""        //类型 1 球鞋 2 非球鞋
    var specification: String = ""
    var attribute1: String = ""
    var attribute2: String = ""
    var attribute3: String = ""
    var price: String = ""
    var publishTime: String = "" //发布时间 0 倒叙 1 正序
    var page: String = ""
    var limit: String = ""
}
