/*
 * Close callback given to each PaymentDialog; closing the dialog triggers nothing here.
 */
package com.jalberia.blackmarket.view.activity.entering

import com.jalberia.blackmarket.injection.generated.fourth.PaymentDialog

class OrderDialogCloseListener : PaymentDialog.CloseListener {
    override fun close() {
    }

}
