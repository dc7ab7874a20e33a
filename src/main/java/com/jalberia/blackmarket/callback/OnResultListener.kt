/*
 * Callback that delivers a result string paired with a key string.
 */
package com.jalberia.blackmarket.callback

interface OnResultListener {
    fun onResult(key: String, result: String)
}
