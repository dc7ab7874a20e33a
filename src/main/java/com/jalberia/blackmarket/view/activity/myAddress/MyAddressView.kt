package com.jalberia.blackmarket.view.activity.myAddress

import com.jalberia.blackmarket.base.mvp.BaseView

/**
 * Each address response calls exactly one of these.
 */
interface MyAddressView : BaseView {
    fun showEmpty()
    fun showContent()
}
