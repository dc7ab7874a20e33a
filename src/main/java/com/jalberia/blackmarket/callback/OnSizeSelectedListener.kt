/*
 * Callback that receives the SizeModel that was selected.
 */
package com.jalberia.blackmarket.callback

import com.jalberia.blackmarket.entity.SizeModel

interface OnSizeSelectedListener {
    fun onSizeSelected(size: SizeModel)
}
