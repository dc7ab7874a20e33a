// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * The header shown above the content while a pull or a refresh is going on.
 */
public interface RefreshHeader {
    /** The view that SmartRefreshLayout puts above its content. */
    View getView();
}
