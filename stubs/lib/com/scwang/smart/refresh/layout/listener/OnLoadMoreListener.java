// Stand-in for SmartRefreshLayout 2.x: the load-more listener under its real name. Not the real
// library: it is the short-named listener c.e_2 as well, so the layout calls both kinds the same
// way.
package com.scwang.smart.refresh.layout.listener;

import com.scwang.smart.refresh.layout.a.f_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.c.e_2;

public interface OnLoadMoreListener extends e_2 {

    void onLoadMore(RefreshLayout refreshLayout);

    @Override
    default void b(f_2 refreshLayout) {
        onLoadMore(refreshLayout);
    }
}
