/*
 * Callback that receives an Int index when a count changes.
 */
package com.jalberia.blackmarket.callback

interface OnCountListener {
    fun onCountChanged(index: Int)
}
