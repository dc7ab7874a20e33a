/*
 * View contract through which the presenter reports a tapped size.
 */
package com.jalberia.blackmarket.dialogs

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SizeModel

interface SizeSelectView : BaseView {
    fun onSizeSelected(size: SizeModel)
}
