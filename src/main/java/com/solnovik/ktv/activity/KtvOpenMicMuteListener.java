/*
 * Handles the buttons of a confirmation dialog: on the positive button it sends an OpenMicUserInfo
 * for the stored user with prohibitMic 1 and operator-limit bit 4, using operation code 6. Other
 * buttons are ignored. Its only difference from KtvOpenMicMuteLimitOneListener is the limit bit.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;

import guagua.RedtoneRoomOpenMicUser_pb;

public class KtvOpenMicMuteListener implements DialogInterface.OnClickListener {
  final KtvRoomActivity ktvActivity;
  final RoomUserInfo info;

  KtvOpenMicMuteListener(KtvRoomActivity activity, RoomUserInfo info) {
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
      // Paired with operation code 6, as in KtvOpenMicMuteLimitOneListener.
      builder.setProhibitMic(1);
      // 1 << 4 = 16, the same bit KtvOpenMicConfirmListener sends.
      builder.setLastOptLimits(1 << 4);
      builder.setLastOptUserId(UserManager.getUid2());
      // The builder is built and sent at once, with no retry if sending fails.
      RoomUserManager.getInstance().sendOpenMicOpt(6, builder.build());
    }
  }
}
