/*
 * Load-more handler: asks for page fragment.page + 1 with fragment.pageSize. page itself only
 * changes when onEventRsList applies the response.
 */
package com.solnovik.ktv.fragment;

public class RoomFriendsLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
  final XqRoomFriendsFragment fragment;

  RoomFriendsLoadMoreListener(XqRoomFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    fragment.request.getRoomFreindList(fragment.page + 1, fragment.pageSize);
  }
}
