package com.jalberia.blackmarket.view.activity.login

import com.jalberia.blackmarket.base.mvp.Presenter

/**
 * Login presenter contract: load the account, send a login code, and log in with QQ.
 */
interface LoginPresenter : Presenter<LoginView> {
    fun loadUser()
    fun sendCode(phone: String)
    fun loginWithQq(token: String, openid: String)
}
