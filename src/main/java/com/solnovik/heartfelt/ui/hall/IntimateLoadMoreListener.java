/*
 * Pages the intimate list forward on load-more, and only while there are pages left to fetch.
 */
package com.solnovik.heartfelt.ui.hall;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class IntimateLoadMoreListener implements OnLoadMoreListener {
  final ImIntimateFragment fragment;

  IntimateLoadMoreListener(ImIntimateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    int nextPage = fragment.page + 1;
    if (fragment.totalPage >= nextPage) {
      fragment.intimateRequest.getIntimateList(nextPage, fragment.sortType);
    } else {
      fragment.refreshLayout.finishLoadMore();
    }
  }
}
