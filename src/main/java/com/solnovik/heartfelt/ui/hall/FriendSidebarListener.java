/*
 * Connects a letter sidebar to the friends list: picking a group scrolls its header to the top,
 * and dragging moves the floating letter hint so it follows the finger.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.WindowManager;

import com.solnovik.heartfelt.widget.sidebar.SidebarListener;
import app.util.ScreenUtils;

public class FriendSidebarListener implements SidebarListener {
  final ImFriendsFragment fragment;

  FriendSidebarListener(ImFriendsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void scrollToGroup(int groupIndex) {
    fragment.layoutManager
        .scrollToPositionWithOffset(fragment.friendGroups.valueAt(groupIndex).getHeaderPosition(), 0);
  }

  @Override
  public void updateDragPosition(int touchX, int touchY) {
    // This cast only works if the hint view was added through a WindowManager.
    WindowManager.LayoutParams params = (WindowManager.LayoutParams) fragment.letterHintView.getLayoutParams();
    // 以屏幕中心为原点，将提示视图的中心对准触摸点
    params.x = touchX - ScreenUtils.getScreenWidth()/ 2 - fragment.letterHintView.getWidth() / 2;
    // Example: on a 1080×1920 screen with a 200×200 hint, a touch at (540, 960) gives x = 540 −
    // 540 − 100 = −100 and y = 960 − 960 − 100 = −100.
    params.y = touchY - ScreenUtils.getScreenHeight()/ 2 - fragment.letterHintView.getHeight() / 2;
    fragment.getActivity().getWindowManager().updateViewLayout(fragment.letterHintView, params);
  }
}
