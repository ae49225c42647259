package com.solnovik.ktv.fragment;

/**
 * Requests page + 1 without changing page. onEventRsList sets page from the reply.
 */
public class RoomFriendsLoadMoreListener implements com.scwang.smart.refresh.layout.c.e_2 {
  final XqRoomFriendsFragment fragment;

  RoomFriendsLoadMoreListener(XqRoomFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void b(com.scwang.smart.refresh.layout.a.f_2 refreshLayout) {
    fragment.request.getRoomFreindList(fragment.page + 1, fragment.pageSize);
  }
}
