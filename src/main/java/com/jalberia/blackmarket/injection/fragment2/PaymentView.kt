package com.jalberia.blackmarket.injection.fragment2

import com.jalberia.blackmarket.base.mvp.BaseView

interface PaymentView : BaseView {
    /**
     * Asks the view to clear its payment input fields.
     */
    fun resetForm()

    /**
     * Tells the view that the payment went through.
     */
    fun onPaid()
}
