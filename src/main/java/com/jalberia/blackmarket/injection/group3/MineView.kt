/*
 * View contract through which the presenter shows the fetched user.
 */
package com.jalberia.blackmarket.injection.group3

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.UserModel

interface MineView : BaseView {

    fun showUser(user: UserModel)
}
