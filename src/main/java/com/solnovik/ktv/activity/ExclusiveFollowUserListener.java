/*
 * Handles the buttons of a confirmation dialog: only the positive button asks
 * AdminOperationManager to add the stored room user as a manager of the activity's current room,
 * and other buttons do nothing.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.AdminOperationManager;

public class ExclusiveFollowUserListener implements DialogInterface.OnClickListener {

  final ExclusiveRoomActivity activity;

  final RoomUserInfo info;

  ExclusiveFollowUserListener(ExclusiveRoomActivity activity, RoomUserInfo info) {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      // The room id comes from activity.roomParams when the button is clicked, not when the
      // listener is built, and the fourth argument is always an empty string.
      AdminOperationManager.getInstance()
                           .addManager(activity.roomParams.roomId, info.userId,
                                       info.userPhotoUrl, "", info.getUserNikeName());
    }
  }
}
