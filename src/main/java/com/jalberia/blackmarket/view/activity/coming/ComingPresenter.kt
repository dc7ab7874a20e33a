/*
 * Presenter contract for the coming screen; it adds no members.
 */
package com.jalberia.blackmarket.view.activity.coming

import com.jalberia.blackmarket.base.mvp.Presenter

interface ComingPresenter : Presenter<ComingView> {

}
