package com.solnovik.ktv.fragment;

/**
 * Same steps as reloadFirstPage: page goes back to 1, then page 1 is requested.
 */
public class RoomFriendsRefreshListener implements com.scwang.smart.refresh.layout.c.g {
  final XqRoomFriendsFragment fragment;

  RoomFriendsRefreshListener(XqRoomFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void a(com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
    fragment.page = 1;
    fragment.request.getRoomFreindList(fragment.page, fragment.pageSize);
  }
}
