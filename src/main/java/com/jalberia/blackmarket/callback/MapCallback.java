/*
 * Callback that hands the caller one map from string keys to string values.
 */
package com.jalberia.blackmarket.callback;

import java.util.HashMap;

public interface MapCallback {
    void onMapResult(HashMap<String, String> map);
}
