/*
 * Lets the presenter restyle the tab bar for the selected index.
 */
package com.jalberia.blackmarket.view.activity.mySell

import com.jalberia.blackmarket.base.mvp.BaseView

interface MySellView : BaseView {
    fun updateTabBackground(index: Int)
}
