/*
 * Restores the room's movable layout after the soft keyboard closes. It is posted by the layout
 * listener, and it resizes move_rl, clears the keyboard padding, scrolls the public chat to its
 * newest message, and restarts the favor animation while the master user is singing.
 */
package com.solnovik.ktv.activity;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.heartfelt.utils.StatusBarUtil;
import com.solnovik.ktv.room.RoomUserManager2;

public class KeyboardDismissRunnable implements Runnable {
  final KtvRoomActivityLayoutListener listener;

  KeyboardDismissRunnable(KtvRoomActivityLayoutListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    // Height is the screen height minus heightOffset dp plus the status bar. For example, a
    // 1920px screen minus 300px plus a 60px bar gives 1680px.
    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        (DensityUtils.getScreenHeight(listener.activity) - DensityUtils.dp2px(listener.activity, listener.activity.heightOffset)) + StatusBarUtil.getStatusBarHeight(listener.activity));
    params.topMargin = DensityUtils.dp2px(listener.activity, listener.activity.topMarginDp);
    params.bottomMargin = DensityUtils.dp2px(listener.activity, 50.0F);

    listener.activity.move_rl.setLayoutParams(params);
    // Removes the bottom padding the layout listener set to the keyboard height plus 66dp while
    // the keyboard was open.
    listener.activity.move_rl.setPadding(0, 0, 0, 0);
    listener.activity.mPublicMessagePanel.scrollToEnd();
    RoomUserInfo currentOwner = RoomUserManager2.getInstance().getMasterUser();

    // Stopping and then starting restarts the favor layout. With no master user, or one who is not
    // singing, the layout is left as it is.
    if (currentOwner != null && currentOwner.isSinger) {
      listener.activity.favorLayout.stop();
      listener.activity.favorLayout.start();
    }
  }
}
