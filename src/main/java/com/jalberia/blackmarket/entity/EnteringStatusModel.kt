package com.jalberia.blackmarket.entity

import java.io.Serializable

/**
 * 入场状态实体
 */
class EnteringStatusModel : Serializable {
    var lastEnterDate = ""  // 最近一次入场时间
    /**
     * remainingAmount is a Float, while totalAmount and marginMoney are Int, so convert before
     * comparing them.
     */
    var remainingAmount = 0f // 账户余额
    var remark = "" // 保证金备注
    var status = 0 // 状态 10-暂未入场 11-待支付 12-审核中 13-审核不通过 14-已通过 15-冻结中 16-已退款
    var totalAmount = 0 // 金额,对应入场维度
    var marginMoney = 0 // 保证金，对应入场时只需要扣除保证金
    var quitApplyStatus = 0// 退出申请状态 0 可以进行退出申请 1 退押金审核中 2 退押金成功
    var quitApplyDate = ""  // 退出申请成功时间
    var quitReason = "" // 退押金原因
}
