/*
 * Callbacks the ranking presenter uses for empty and non-empty results.
 */
package com.jalberia.blackmarket.injection.presenter.holder

import com.jalberia.blackmarket.base.mvp.BaseView

interface RankingView : BaseView {
    fun showEmpty()
    fun remove()
}
