/*
 * View contract that the size presenter calls when a row is tapped.
 */
package com.jalberia.blackmarket.injection.activity

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SizeModel

interface SizeView : BaseView {
    fun onSizeSelected(size:SizeModel)
}
