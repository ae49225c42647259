/*
 * Pull-to-refresh for the intimate list: it restarts paging from the first page.
 */
package com.solnovik.heartfelt.ui.hall;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class IntimateRefreshListener implements OnRefreshListener {
  final ImIntimateFragment fragment;

  IntimateRefreshListener(ImIntimateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(RefreshLayout refreshlayout) {
    // The page goes back to 1 before the request, so later load-more calls count on from here.
    fragment.page = 1;
    fragment.intimateRequest.getIntimateList(fragment.page, fragment.sortType);
  }
}
