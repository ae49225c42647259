/*
 * Load-more handler: requests the page after fragment.pageIndex, with fragment.pageSize, for the
 * id from XiangQinRoomManager.getShizhuUserId(). It does not advance pageIndex itself, so a second
 * pull before pageIndex changes asks for the same page again.
 */
package com.solnovik.ktv.fragment;

import com.solnovik.ktv.room.XiangQinRoomManager;

public class AnchorLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
  final XqAnchorDanshentuanFragment fragment;

  AnchorLoadMoreListener(XqAnchorDanshentuanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    fragment.request.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(), fragment.pageIndex + 1, fragment.pageSize);
  }
}
