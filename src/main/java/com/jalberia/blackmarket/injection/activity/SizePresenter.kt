/*
 * Presenter contract for the size dialog; it adds nothing beyond Presenter.
 */
package com.jalberia.blackmarket.injection.activity

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizePresenter : Presenter<SizeView> {
}
