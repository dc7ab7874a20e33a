package com.jalberia.blackmarket.dialog.recharge

import com.jalberia.blackmarket.base.mvp.Presenter

/**recharge
 *充值
 *
 */
interface RechargeContract : Presenter<RechargeView>
