/*
 * Callbacks for ending refreshes, toggling an empty overlay and reloading the list.
 */
package com.jalberia.blackmarket.buy.list

import com.jalberia.blackmarket.base.mvp.BaseView

interface SellListView : BaseView {
    fun finishRefresh()
    fun showEmpty()
    fun loadData()
    fun remove()
}
