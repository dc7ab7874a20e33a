/*
 * Callback through which a tapped size cell reports its SKU id, price and label.
 */
package com.jalberia.blackmarket.injection.generated.fifth

import com.jalberia.blackmarket.base.mvp.BaseView

interface SizeSelectListener : BaseView {
    fun onSizeSelected(skuId: Int, price: Int, key: String)
}
