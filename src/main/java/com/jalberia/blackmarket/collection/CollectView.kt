/*
 * View contract: show the empty overlay, or remove it when items exist.
 */
package com.jalberia.blackmarket.collection

import com.jalberia.blackmarket.base.mvp.BaseView

interface CollectView : BaseView {
    fun showEmpty()
    fun remove()
}
