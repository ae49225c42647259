package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.room.RoomUserManager;

import guagua.RedtoneRoomOpenMicUser_pb;

/**
 * Handles the buttons of a confirmation dialog: on the positive button it builds an
 * OpenMicUserInfo for the stored user and sends it through RoomUserManager with operation code 10,
 * and other buttons do nothing. It differs from the similar listeners only in its constants:
 * prohibitMic 0 and operator-limit bit 4.
 */
public class KtvOpenMicConfirmListener implements DialogInterface.OnClickListener {

  final KtvRoomActivity ktvActivity;

  final RoomUserInfo info;

  KtvOpenMicConfirmListener(KtvRoomActivity ktvActivity, RoomUserInfo info) {
    this.ktvActivity = ktvActivity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.Builder builder = RedtoneRoomOpenMicUser_pb.OpenMicUserInfo.newBuilder();
      builder.setUserId(info.userId);
      // Nickname and photo URL are read straight from the fields, with no fallback when they are
      // empty (compare KtvOpenMicNoLimitListener).
      builder.setSongUserNikeName(info.userNikeName);
      builder.setSongUserPhotoUrl(info.userPhotoUrl);
      builder.setTimeStamp(System.currentTimeMillis());
      builder.setProhibitMic(0);
      // 1 << 4 is 16, a single bit at position 4; KtvOpenMicLimitOneListener sends 1 << 0 = 1
      // instead.
      builder.setLastOptLimits(1 << 4);
      // The operator is the current user, taken from UserManager at click time.
      builder.setLastOptUserId(UserManager.getUid2());
      RoomUserManager.getInstance()
                     .sendOpenMicOpt(10,
                                     builder.build());
    }
  }
}
