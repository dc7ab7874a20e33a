/*
 * Callbacks the presenter uses to switch the submit button and to ask the screen for a picture.
 */
package com.jalberia.blackmarket.view.activity.IdentificationAddPic

import com.jalberia.blackmarket.base.mvp.BaseView

abstract interface IdentificationAddPicView : BaseView {
    abstract fun setSubmitEnabled(enable: Boolean)

    abstract fun requestImage(type: Int, oldImage: String)
}
