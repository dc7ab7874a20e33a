/*
 * Callbacks the presenter uses to hand filter options, empty state and refresh completion back to
 * the screen.
 */
package com.jalberia.blackmarket.brand.item

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.ProductOption

interface BrandItemView : BaseView {
    fun showFilterOptions(model: ArrayList<ProductOption>)
    fun showEmptyState(isEmpty: Boolean)
    fun finishRefresh()
}
