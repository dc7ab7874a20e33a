/*
 * This is the presenter contract for payment: pay an order in a chosen mode, or request a
 * verification code.
 */
package com.jalberia.blackmarket.injection.generated.fourth

import com.jalberia.blackmarket.base.mvp.Presenter

interface PaymentContract : Presenter<PaymentView> {
    fun payOrder(dealType: Int, orderId: Int, paymentMode: Int)

    fun sendVerifyCode(dealType: Int, orderId: Int)
}
