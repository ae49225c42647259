/*
 * Pull-to-refresh handler: resets fragment.page to 1 and requests that page. It takes the same
 * steps as XqRoomFriendsFragment.reloadFirstPage.
 */
package com.solnovik.ktv.fragment;

public class RoomFriendsRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
  final XqRoomFriendsFragment fragment;

  RoomFriendsRefreshListener(XqRoomFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    fragment.page = 1;
    fragment.request.getRoomFreindList(fragment.page, fragment.pageSize);
  }
}
