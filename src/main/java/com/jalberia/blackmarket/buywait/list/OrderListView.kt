/*
 * Callbacks a presenter uses to reload, stop refresh indicators and toggle the empty state.
 */
package com.jalberia.blackmarket.buywait.list

import com.jalberia.blackmarket.base.mvp.BaseView

interface OrderListView:BaseView {
    fun loadData()
    fun stopRefreshing()
    fun showEmptyView()
    fun remove()
}
