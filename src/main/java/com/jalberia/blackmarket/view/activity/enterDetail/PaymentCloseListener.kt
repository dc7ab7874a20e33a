/*
 * Close callback that the presenter gives to PaymentDialog; closing the dialog does nothing
 * further.
 */
package com.jalberia.blackmarket.view.activity.enterDetail

import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog

internal class PaymentCloseListener : PaymentDialog.CloseListener {
    override fun close() {

    }
}
