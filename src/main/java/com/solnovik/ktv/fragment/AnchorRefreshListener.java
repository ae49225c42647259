/*
 * Pull-to-refresh handler: resets fragment.pageIndex to 1 before requesting, so the list reloads
 * from the first page, with fragment.pageSize, for the id from
 * XiangQinRoomManager.getShizhuUserId().
 */
package com.solnovik.ktv.fragment;

import com.solnovik.ktv.room.XiangQinRoomManager;

public class AnchorRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
  final XqAnchorDanshentuanFragment fragment;

  AnchorRefreshListener(XqAnchorDanshentuanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    fragment.pageIndex = 1;
    fragment.request.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(), fragment.pageIndex, fragment.pageSize);
  }
}
