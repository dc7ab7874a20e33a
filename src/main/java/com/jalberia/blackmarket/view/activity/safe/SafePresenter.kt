/*
 * Presenter contract for the safe screen, bound to SafeView, adding no methods.
 */
package com.jalberia.blackmarket.view.activity.safe

import com.jalberia.blackmarket.base.mvp.Presenter

interface SafePresenter : Presenter<SafeView>
