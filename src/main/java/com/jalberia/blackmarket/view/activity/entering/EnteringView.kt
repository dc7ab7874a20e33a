/*
 * Callback the presenter uses to give a loaded merchant status to the screen for display.
 */
package com.jalberia.blackmarket.view.activity.entering

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.EnteringStatusModel

interface EnteringView : BaseView {
    fun showEnteringStatus(enteringStatusModel: EnteringStatusModel)
}
