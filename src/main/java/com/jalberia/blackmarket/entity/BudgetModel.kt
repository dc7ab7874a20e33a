/*
 * Serializable holder of the price, commission, margin, postage and payout figures for a bid or
 * sale, with whole amounts as Ints and the two ratios as Floats.
 */
package com.jalberia.blackmarket.entity

import java.io.Serializable

class BudgetModel : Serializable {

    //普通出价出售必传
    //指定商家出售必传
    var commission = 0
    var commissionDiscountRatio = 0f
    var commissionRatio = 0f
    var discount = 0
    var marginMoney = 0
    var merchantNeedAmount = 0
    var postage = 0                         //邮费
    var productPrice = 0                   //商品原价
    var purchaserPayAmount = 0           //用户支付价格
    var purchaserTotalAmount = 0
    var ranking = 0
    var sellerIncomeAmount = 0
    var sellerPayAmount = 0
    var servicePayAmount = 0
    var serviceProductAmount = 0
    var serviceTotalAmount = 0
    /**
     * The only flag in this class, and it starts true while every other field starts at zero.
     */
    var merchantAmountEnough = true                              //账户余额是否充足
}
