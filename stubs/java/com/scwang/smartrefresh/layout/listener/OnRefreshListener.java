/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.listener.OnRefreshListener
 * (1.x is not on Maven Central): a served 3.0.0-alpha listener whose callback is handed on to the
 * 1.x-typed onRefresh that the app implements.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);

    /**
     * The 3.0.0-alpha layout calls this with itself; the 1.x SmartRefreshLayout is a 1.x
     * RefreshLayout.
     */
    @Override
    default void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        onRefresh((RefreshLayout) refreshLayout);
    }
}
