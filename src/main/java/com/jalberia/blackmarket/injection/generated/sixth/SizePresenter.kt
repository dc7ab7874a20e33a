/*
 * Presenter contract for the size dialog, bound to SizeView and adding no methods.
 */
package com.jalberia.blackmarket.injection.generated.sixth

import com.jalberia.blackmarket.base.mvp.Presenter

interface SizePresenter : Presenter<SizeView> {
}
