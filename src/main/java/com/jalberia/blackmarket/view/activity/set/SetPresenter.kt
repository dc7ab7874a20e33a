/*
 * Marker presenter type for the settings screen, adding nothing to Presenter.
 */
package com.jalberia.blackmarket.view.activity.set

import com.jalberia.blackmarket.base.mvp.Presenter

interface SetPresenter : Presenter<SetView>
