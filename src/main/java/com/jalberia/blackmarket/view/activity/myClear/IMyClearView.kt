/*
 * View contract the presenter calls once a page load ends, whether it succeeded or failed.
 */
package com.jalberia.blackmarket.view.activity.myClear

import com.jalberia.blackmarket.base.mvp.BaseView

interface IMyClearView : BaseView {
    fun finishRefresh()
}
