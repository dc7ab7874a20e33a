/*
 * View contract through which the presenter reports the chosen option key and value.
 */
package com.jalberia.blackmarket.optionselect

import com.jalberia.blackmarket.base.mvp.BaseView

interface OptionSelectView : BaseView {
    fun onOptionSelected(key: String, value: String)
}
