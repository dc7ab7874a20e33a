package com.jalberia.blackmarket.entity

/**
 * deviceType defaults to 0, which is neither of the listed types 1 or 2, until it is set.
 */
class DevideModel {
    var registrationId = ""

    /**
     * 别名
     */
    var alias: String = ""

    /**
     * 设备标签
     */
    var tags: String = ""

    /**
     * 手机型号
     */
    var deviceModel: String = ""

    /**
     * 手机品牌，如 Samsung、XIAOMI
     */
    var deviceBrand: String = ""

    /**
     * 操作系统，如 Android 11
     */
    var osVersion: String = ""

    /**
     * 端类型   1:Android  2:iOS
     */
    var deviceType = 0
}
