/*
 * Binds the day dialog's presenter contract to DayDialogView, adding no members of its own.
 */
package com.jalberia.blackmarket.dialog.day

import com.jalberia.blackmarket.base.mvp.Presenter

interface DayDialogContract : Presenter<DayDialogView>
