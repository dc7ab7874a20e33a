// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here: only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setEnableRefresh(boolean enabled);

    /** Height of the header in dp; a pull at least this long starts a refresh. */
    RefreshLayout setHeaderHeight(float heightDp);

    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Starts a refresh as if the user had pulled; false when refresh is off or already running. */
    boolean autoRefresh();
}
