package com.solnovik.ktv.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;

import guagua.RedtoneRoomOpenMicUser_pb;

/**
 * Handles the buttons of a confirmation dialog: on the positive button it sends a reduced
 * OpenMicUserInfo for the stored user using operation code 11. It sets no prohibitMic,
 * operator-limit or operator-id fields, unlike the other KtvOpenMic listeners.
 */
public class KtvOpenMicNoLimitListener implements DialogInterface.OnClickListener {

  final KtvRoomActivity ktvActivity;

  final RoomUserInfo info;

  KtvOpenMicNoLimitListener(KtvRoomActivity ktvActivity, RoomUserInfo info) {
    this.ktvActivity = ktvActivity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.Builder builder = RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder();
      builder.setUserId(info.userId);
      // An empty or null nickname is replaced by the user id as text, so for example user 10086
      // with no nickname is sent as "10086".
      builder.setSongUserNikeName(TextUtils.isEmpty(info.userNikeName) ? info.userId + "" : info.userNikeName);
      // The photo URL comes from the getter here, while the other KtvOpenMic listeners read the
      // field directly.
      builder.setSongUserPhotoUrl(info.getUserPhotoUrl());
      builder.setTimeStamp(System.currentTimeMillis());
      RoomUserManager.getInstance().sendOpenMicOpt(11, builder.build());
    }
  }
}
