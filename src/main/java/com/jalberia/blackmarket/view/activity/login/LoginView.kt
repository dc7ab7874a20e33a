/*
 * Adds enableSubmit to BaseView, which LoginActivity implements to turn its code button back on.
 */
package com.jalberia.blackmarket.view.activity.login

import com.jalberia.blackmarket.base.mvp.BaseView

interface LoginView : BaseView {
    fun enableSubmit()
}
