/*
 * Callbacks that MorePresenter uses to end a refresh and to show the empty state.
 */
package com.jalberia.blackmarket.view.activity.more

import com.jalberia.blackmarket.base.mvp.BaseView

interface MoreView : BaseView {
    fun finishRefresh()
    fun showEmpty()
}
