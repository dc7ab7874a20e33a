/*
 * Callbacks for the withdrawal presenter: showAccount receives the wallet's account, and
 * showBalance runs after the user has been stored.
 */
package com.jalberia.blackmarket.view.activity.withdraw

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.WithDrawModel

interface WithDrawView : BaseView {
    fun showAccount(model: WithDrawModel)
    fun showBalance()
}
