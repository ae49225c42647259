/*
 * Keeps the sidebar's highlighted letter in step with the friends list while it scrolls.
 */
package com.solnovik.heartfelt.ui.hall;

import android.support.v7.widget.RecyclerView;

public class FriendsScrollListener extends RecyclerView.OnScrollListener {
  final ImFriendsFragment fragment;

  FriendsScrollListener(ImFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int firstPosition = fragment.layoutManager.findFirstVisibleItemPosition();
    fragment.mSideBar.setCurrentIndex(fragment.friendGroups.indexOfKey(fragment.friendsAdapter.getGroupIdForPosition(firstPosition)));
  }
}
