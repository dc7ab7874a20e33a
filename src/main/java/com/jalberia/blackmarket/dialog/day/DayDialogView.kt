/*
 * Callback the day presenter uses to report the tapped day value.
 */
package com.jalberia.blackmarket.dialog.day

import com.jalberia.blackmarket.base.mvp.BaseView

interface DayDialogView : BaseView {
    fun onDaySelected(day: Int)
}
