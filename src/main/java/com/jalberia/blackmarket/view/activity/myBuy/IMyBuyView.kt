/*
 * View contract that lets the presenter ask the screen to change its tab bar background.
 */
package com.jalberia.blackmarket.view.activity.myBuy

import com.jalberia.blackmarket.base.mvp.BaseView

interface IMyBuyView : BaseView {
    fun setTabBackground(position: Int)
}
