/*
 * Presenter contract for the collect screen, adding no members to the base Presenter.
 */
package com.jalberia.blackmarket.view.activity.collect

import com.jalberia.blackmarket.base.mvp.Presenter

interface CollectPresenter : Presenter<CollectView> {
}
