/*
 * Callback that passes a selected Int index to its implementer.
 */
package com.jalberia.blackmarket.callback

interface OnIndexListener {
    fun onIndexSelected(index: Int)
}
