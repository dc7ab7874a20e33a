/*
 * Holds a single result field, the total amount, kept as text.
 */
package com.jalberia.blackmarket.entity

/**
 * 入场费用计算器
 */
class EnteringOrderModel {
    var totalAmount : String = "" // 总费用
}
