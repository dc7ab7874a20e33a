/*
 * Callbacks the bill presenter uses to switch the screen between its empty and content states.
 */
package com.jalberia.blackmarket.view.activity.fundDetail

import com.jalberia.blackmarket.base.mvp.BaseView

interface FundDetailView : BaseView {
    fun showEmpty()

    fun showContent()

}
