/*
 * Screen callbacks for ending a pull-to-refresh and for showing or removing the empty-state
 * layout.
 */
package com.jalberia.blackmarket.view.activity.brandList

import com.jalberia.blackmarket.base.mvp.BaseView

interface BrandListView : BaseView {
    fun showEmpty()
    fun finishRefresh()
    fun remove()
}
