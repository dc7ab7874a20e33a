/*
 * Callbacks the presenter uses to redraw the account details and the avatar.
 */
package com.jalberia.blackmarket.view.activity.user

import com.jalberia.blackmarket.base.mvp.BaseView

interface UserView :BaseView {
    fun showUserInfo()
    fun showAvatar()


}
