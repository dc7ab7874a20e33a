package com.jalberia.blackmarket.entity

import java.io.Serializable

/**
 * 地址model
 */
class AddressModel : Serializable {

    /**
     * Serializable, so any field added here must be serializable too.
     */
    var id: Int = 0//地址id
    var isDefault: Boolean = false//是否默认
    var userId: Int = 0//用户ld
    var createDate: String = ""//创建时间
    var updateDate: String = ""//更新时间
    var name: String = ""//收货人姓名
    var phone: String = ""//电话号码
    var areaCode: String = ""//地址编号
    var address: String = ""//地址
    var addressDetail: String = ""//详细地址
}
