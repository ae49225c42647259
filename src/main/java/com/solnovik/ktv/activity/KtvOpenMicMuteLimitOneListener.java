/*
 * Handles the buttons of a confirmation dialog: on the positive button it sends an OpenMicUserInfo
 * for the stored user with prohibitMic set to 1 and operator-limit bit 0, using operation code 6.
 * Other buttons do nothing. It mirrors KtvOpenMicMuteListener, which sends bit 4 instead.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;

import guagua.RedtoneRoomOpenMicUser_pb;

public class KtvOpenMicMuteLimitOneListener implements DialogInterface.OnClickListener {
  final KtvRoomActivity ktvActivity;
  final RoomUserInfo info;

  KtvOpenMicMuteLimitOneListener(KtvRoomActivity activity, RoomUserInfo info) {
    this.ktvActivity = activity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.Builder builder = RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder();
      builder.setUserId(info.userId);
      builder.setSongUserNikeName(info.userNikeName);
      builder.setSongUserPhotoUrl(info.userPhotoUrl);
      builder.setTimeStamp(System.currentTimeMillis());
      // prohibitMic is 1 here and in KtvOpenMicMuteListener, and 0 in the listeners that send
      // operation code 10.
      builder.setProhibitMic(1);
      // 1 << 0 = 1.
      builder.setLastOptLimits(1 << 0);
      builder.setLastOptUserId(UserManager.getUid2());
      // Operation code 6, the same code KtvOpenMicMuteListener uses.
      RoomUserManager.getInstance().sendOpenMicOpt(6, builder.build());
    }
  }
}
