package com.jalberia.blackmarket.entity

import java.util.ArrayList

/**
 * 通用 list 列表
 */
class CommonList <T>{
    /**
     * Both list and records start as empty lists rather than null, so either can be iterated at
     * once.
     */
    var list = ArrayList<T>()
    var records = ArrayList<T>()
    var total: Int = 0 // 总数
    var limit: Int = 0 //每页多少条数据
    var page: Int = 0 // 当前页
}
