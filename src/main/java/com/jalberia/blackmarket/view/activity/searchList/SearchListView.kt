/*
 * Screen callbacks the search presenter uses: show the empty result, end refreshing, remove
 * overlays.
 */
package com.jalberia.blackmarket.view.activity.searchList

import com.jalberia.blackmarket.base.mvp.BaseView

interface SearchListView: BaseView {
    fun showEmptyView()

    fun finishRefresh()
    fun remove()
}
