// Stand-in for SmartRefreshLayout 2.x: the refresh listener under its real name
// com.scwang.smart.refresh.layout.listener.OnRefreshListener; onRefresh(layout) is called when a
// refresh starts. Not the real library.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
