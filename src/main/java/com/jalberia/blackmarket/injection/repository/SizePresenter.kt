/*
 * Presenter contract for the size dialog, declaring nothing beyond Presenter.
 */
package com.jalberia.blackmarket.injection.repository

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizePresenter: Presenter<SizeView>{
}
