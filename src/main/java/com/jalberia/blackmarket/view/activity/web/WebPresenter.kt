/*
 * Presenter contract for the web screen, bound to WebMvpView.
 */
package com.jalberia.blackmarket.view.activity.web

import com.jalberia.blackmarket.base.mvp.Presenter

interface WebPresenter : Presenter<WebMvpView>
