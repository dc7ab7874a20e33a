/*
 * Presenter contract for the size dialog, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.injection.fragment

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizePresenter :Presenter<SizeView>{
}
