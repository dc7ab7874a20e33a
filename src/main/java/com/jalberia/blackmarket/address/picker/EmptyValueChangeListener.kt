/*
 * NumberPicker value-change listener whose callback does nothing, so every change is ignored.
 */
package com.jalberia.blackmarket.address.picker

import android.widget.NumberPicker

class EmptyValueChangeListener : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {}
}
