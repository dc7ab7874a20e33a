/*
 * Presenter contract for the wallet screen, bound to WalletView without extra methods.
 */
package com.jalberia.blackmarket.view.activity.wallet

import com.jalberia.blackmarket.base.mvp.Presenter

interface WalletPresenter : Presenter<WalletView>
