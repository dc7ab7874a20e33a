/*
 * Marks the presenter contract for this screen, adding nothing beyond Presenter.
 */
package com.jalberia.blackmarket.view.activity.withDrawAccount

import com.jalberia.blackmarket.base.mvp.Presenter

interface WithDrawAccountPresenterInterface: Presenter<WithDrawAccountView>{
}
