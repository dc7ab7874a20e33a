/*
 * View contract the size presenter calls when the user taps a size cell.
 */
package com.jalberia.blackmarket.injection.generated.sixth

import com.jalberia.blackmarket.base.mvp.BaseView
import com.jalberia.blackmarket.entity.SizeModel

interface SizeView : BaseView {
    fun onSizeSelected(sizeModel: SizeModel)
}
