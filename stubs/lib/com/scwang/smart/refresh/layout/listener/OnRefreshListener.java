// Stand-in for SmartRefreshLayout 2.x: the refresh listener under its real name. Not the real
// library: it is the short-named listener g as well, so the layout calls both kinds the same way.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.c.g;

public interface OnRefreshListener extends g {

    void onRefresh(RefreshLayout refreshLayout);

    @Override
    default void a(f_2 refreshLayout) {
        onRefresh(refreshLayout);
    }
}
