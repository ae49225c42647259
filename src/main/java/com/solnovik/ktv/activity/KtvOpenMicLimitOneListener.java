/*
 * Handles the buttons of a confirmation dialog: on the positive button it sends an OpenMicUserInfo
 * for the stored user through RoomUserManager with operation code 10, and other buttons do
 * nothing. It matches KtvOpenMicConfirmListener except that the operator-limit value is bit 0
 * instead of bit 4.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;

import guagua.RedtoneRoomOpenMicUser_pb;

public class KtvOpenMicLimitOneListener implements DialogInterface.OnClickListener {

  final KtvRoomActivity ktvActivity;

  final RoomUserInfo info;

  KtvOpenMicLimitOneListener(KtvRoomActivity ktvActivity, RoomUserInfo info) {
    this.ktvActivity = ktvActivity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.Builder builder = RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder();
      builder.setUserId(info.userId);
      builder.setSongUserNikeName(info.userNikeName);
      // The nickname and photo URL are copied from the fields as they are, even when null or
      // empty.
      builder.setSongUserPhotoUrl(info.userPhotoUrl);
      builder.setTimeStamp(System.currentTimeMillis());
      // 0 here pairs with operation code 10, while the listeners that send 1 use operation code 6.
      builder.setProhibitMic(0);
      // 1 << 0 is 1, the lowest bit; the Confirm and Mute variants send 16.
      builder.setLastOptLimits(1 << 0);
      builder.setLastOptUserId(UserManager.getUid2());
      RoomUserManager.getInstance()
                     .sendOpenMicOpt(10,
                                     builder.build());
    }
  }
}
