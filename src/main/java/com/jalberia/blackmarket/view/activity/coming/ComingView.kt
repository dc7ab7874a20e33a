/*
 * View contract the coming presenter uses to toggle the empty layout and change tab backgrounds.
 */
package com.jalberia.blackmarket.view.activity.coming

import com.jalberia.blackmarket.base.mvp.BaseView

interface ComingView : BaseView {
    fun remove()
    fun setTabBackground(it: Int)
    fun showEmpty()
}
