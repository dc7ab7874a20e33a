/*
 * Declares the callback the binding presenter uses to start the resend countdown.
 */
package com.jalberia.blackmarket.view.activity.binding

import com.jalberia.blackmarket.base.mvp.BaseView

interface BindingView : BaseView {

    fun startCountDown()

}
