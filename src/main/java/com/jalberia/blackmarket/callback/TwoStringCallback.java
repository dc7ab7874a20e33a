/*
 * Callback that delivers a pair of strings to the caller in a single call.
 */
package com.jalberia.blackmarket.callback;

public interface TwoStringCallback {
    void onResult(String first, String second);
}
