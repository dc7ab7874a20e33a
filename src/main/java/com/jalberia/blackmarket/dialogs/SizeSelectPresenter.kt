/*
 * Presenter contract for the size dialog, adding no members to Presenter.
 */
package com.jalberia.blackmarket.dialogs

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizeSelectPresenter : Presenter<SizeSelectView> {
}
