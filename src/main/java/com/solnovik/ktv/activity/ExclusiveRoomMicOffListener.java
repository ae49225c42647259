package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.XiangQinRoomManager;

/**
 * Handles the buttons of a confirmation dialog: on the positive button it asks XiangQinRoomManager
 * to take the stored user off the mic, and it ignores every other button. Only the user id from
 * info is used.
 */
public class ExclusiveRoomMicOffListener implements DialogInterface.OnClickListener {

  final ExclusiveRoomActivity activity;
  final RoomUserInfo info;

  ExclusiveRoomMicOffListener(ExclusiveRoomActivity activity, RoomUserInfo info) {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      XiangQinRoomManager.getInstance().sendPutDownMic(info.userId);
    }
  }
}
