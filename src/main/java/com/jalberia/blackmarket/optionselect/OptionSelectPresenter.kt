/*
 * Presenter contract for the option dialog, adding no members to Presenter.
 */
package com.jalberia.blackmarket.optionselect

import com.jalberia.blackmarket.base.mvp.Presenter

interface OptionSelectPresenter : Presenter<OptionSelectView> {
}
