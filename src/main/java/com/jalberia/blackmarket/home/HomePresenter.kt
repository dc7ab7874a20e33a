/*
 * Adds paging controls, reload and a has-more flag, to the presenter for HomeView.
 */
package com.jalberia.blackmarket.home

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Presenter contract for HomeView.
 */
interface HomePresenter : Presenter<HomeView> {
    fun reload()

    fun setHasMore(hasMore: Boolean)
}
