// Stand-in for SmartRefreshLayout 2.x: the load-more listener under its real name
// com.scwang.smart.refresh.layout.listener.OnLoadMoreListener; onLoadMore(layout) is called when
// loading more starts. Not the real library.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}
