/*
 * Declares the presenter contract for the binding screen, typed to BindingView.
 */
package com.jalberia.blackmarket.view.activity.binding

import com.jalberia.blackmarket.base.mvp.Presenter

interface BindingPresenter : Presenter<BindingView> {

}
