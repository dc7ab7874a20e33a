/*
 * Contract that ties MorePresenter to MoreView through Presenter.
 */
package com.jalberia.blackmarket.view.activity.more

import com.jalberia.blackmarket.base.mvp.Presenter

interface MorePresenterContract: Presenter<MoreView> {
}
