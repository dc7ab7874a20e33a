/*
 * View callback that receives the loaded merchant entry status for display.
 */
package com.jalberia.blackmarket.view.activity.enterDetail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.EnteringStatusModel

interface EnterDetailView : BaseView {
    fun showStatus(model: EnteringStatusModel)
}
