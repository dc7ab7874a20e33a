/*
 * The view side of payment, which the dialog closes through dismissPayment.
 */
package com.jalberia.blackmarket.injection.generated.fourth

import com.jalberia.blackmarket.base.mvp.BaseView

interface PaymentView : BaseView {
    fun dismissPayment()
}
