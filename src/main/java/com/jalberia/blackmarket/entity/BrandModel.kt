/*
 * Holds one brand's id, sort mode, name and logo.
 */
package com.jalberia.blackmarket.entity

/**
 * 品牌搜索界面
 */
class BrandModel {

    var id: Int = 0
    var sort: Int = 0               //默认0、信任排序升序1、信任排序降序2
    var brandName: String = ""
    var brandLogo: String = ""
}
