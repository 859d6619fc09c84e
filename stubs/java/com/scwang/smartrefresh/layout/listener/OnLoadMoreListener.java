/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
 * (1.x is not on Maven Central): a served 3.0.0-alpha listener whose callback is handed on to the
 * 1.x-typed onLoadMore that the app implements.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);

    /**
     * The 3.0.0-alpha layout calls this with itself; the 1.x SmartRefreshLayout is a 1.x
     * RefreshLayout.
     */
    @Override
    default void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onLoadMore((RefreshLayout) refreshLayout);
    }
}
