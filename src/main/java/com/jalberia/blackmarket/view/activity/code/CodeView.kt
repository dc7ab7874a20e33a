/*
 * View contract that lets the presenter restart the resend countdown.
 */
package com.jalberia.blackmarket.view.activity.code

import com.jalberia.blackmarket.base.mvp.BaseView

interface CodeView : BaseView {

    fun startCountDown()

}
