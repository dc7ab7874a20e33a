/*
 * Binds the code screen's presenter type to CodeView.
 */
package com.jalberia.blackmarket.view.activity.code

import com.jalberia.blackmarket.base.mvp.Presenter

interface CodePresenter : Presenter<CodeView> {
}
