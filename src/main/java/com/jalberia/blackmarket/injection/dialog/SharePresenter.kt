/*
 * Presenter contract for the share dialog, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.injection.dialog

import com.jalberia.blackmarket.base.mvp.Presenter

interface SharePresenter: Presenter<ShareView> {
}
