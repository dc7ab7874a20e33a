/*
 * View contract that lets the size presenter report a tapped SizeModel.
 */
package com.jalberia.blackmarket.injection.fragment

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SizeModel

interface SizeView : BaseView{
    fun onSizeSelected(size: SizeModel)
}
