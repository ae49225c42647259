package com.solnovik.ktv.fragment;

import com.solnovik.ktv.room.XiangQinRoomManager;

/**
 * Requests pageIndex + 1 but does not change pageIndex here.
 */
public class AnchorLoadMoreListener implements com.scwang.smart.refresh.layout.c.e_2 {
  final XqAnchorDanshentuanFragment fragment;

  AnchorLoadMoreListener(XqAnchorDanshentuanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void b(com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
    fragment.request.getSingleHoodList(XiangQinRoomManager.getInstance().getShizhuUserId(), fragment.pageIndex + 1, fragment.pageSize);
  }
}
