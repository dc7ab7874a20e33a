/*
 * Callback the presenter uses to make the wallet screen redraw its balance.
 */
package com.jalberia.blackmarket.view.activity.wallet

import com.jalberia.blackmarket.base.mvp.BaseView

interface WalletView : BaseView {
    fun showBalance()
}
