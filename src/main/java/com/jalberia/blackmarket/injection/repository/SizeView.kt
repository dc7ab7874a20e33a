/*
 * Size dialog contract; the presenter calls onSizeSelected for each tapped cell.
 */
package com.jalberia.blackmarket.injection.repository

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SizeModel

interface SizeView : BaseView {
    fun onSizeSelected(sizeModel: SizeModel)
}
