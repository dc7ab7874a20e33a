/*
 * Presenter contract for the collection dialog, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.holders

import com.jalberia.blackmarket.base.mvp.Presenter

interface CollectPresenter : Presenter<CollectView> {
}
