/*
 * Ties UserPresenter to the Presenter contract for UserView, adding no methods.
 */
package com.jalberia.blackmarket.view.activity.user

import com.jalberia.blackmarket.base.mvp.Presenter

interface UserPresenterContract:Presenter<UserView>{
}
