/*
 * Lists the screen actions the home presenter can call: empty state, the upcoming-product card,
 * list reload and ending refresh or load-more.
 */
package com.jalberia.blackmarket.home

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.HomeComingModel

interface HomeView : BaseView {
    fun showEmptyState()

    fun showComingProduct(model: HomeComingModel)

    fun refreshList(position: Int)

    fun finishLoadMore()

    fun finishRefresh()

    fun remove()
}
