/*
 * showContent lets the presenter remove the form's loading placeholder.
 */
package com.jalberia.blackmarket.view.activity.addAddress

import com.jalberia.blackmarket.base.mvp.BaseView

interface AddAddressView : BaseView {
    fun showContent()
}
