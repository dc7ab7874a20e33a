/*
 * Callback with a single no-argument close() method.
 */
package com.jalberia.blackmarket.callback

interface OnDismissListener {
    fun close()
}
