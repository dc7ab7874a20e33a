/*
 * Callback the shipment presenter uses to hand a loaded model to the screen.
 */
package com.jalberia.blackmarket.view.activity.expressDetail

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.ExpressDetailModel

interface ExpressDetailView : BaseView {
    fun showDetail(data: ExpressDetailModel)
}
