package com.jalberia.blackmarket.view.activity.login

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Login presenter contract. It declares nothing beyond Presenter.
 */
interface LoginPresenter : Presenter<LoginView>
