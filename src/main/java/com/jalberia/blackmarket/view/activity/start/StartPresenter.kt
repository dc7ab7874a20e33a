/*
 * Presenter contract for the splash screen, adding nothing beyond the generic Presenter bound to
 * StartView.
 */
package com.jalberia.blackmarket.view.activity.start

import com.jalberia.blackmarket.base.mvp.Presenter

interface StartPresenter : Presenter<StartView>
