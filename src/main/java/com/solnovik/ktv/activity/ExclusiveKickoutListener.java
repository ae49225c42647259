/*
 * Handles the buttons of a confirmation dialog: on the positive button it builds a kick-out
 * request for the stored room user and sends it through the activity's room server, and any other
 * button is ignored. The request names both the target user and the current user as the manager.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;

import guagua.RedtoneRoomKickoutUserRQ_pb;

public class ExclusiveKickoutListener implements DialogInterface.OnClickListener {

  final ExclusiveRoomActivity activity;
  final RoomUserInfo info;

  ExclusiveKickoutListener(ExclusiveRoomActivity activity, RoomUserInfo info) {
    this.activity = activity;
    this.info = info;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.Builder builder = RedtoneRoomKickoutUserRQ_pb.RedtoneRoomKickoutUserRQ.newBuilder();
      // The room id goes in the RoomId64 field, while the roomid field is always set to -1.
      builder.setRoomId64(activity.roomParams.roomId);
      builder.setRoomid(-1);
      builder.setManagerid(UserManager.getUid2());
      // xqRoomServer is read when the button is clicked; if ExclusiveRoomReleaseTask has already
      // set it to null, this line throws a NullPointerException.
      builder.setSessionkey(activity.xqRoomServer.getSessionKey());
      builder.setDstuserid(info.userId);
      builder.setDstuserNickname(info.getUserNikeName());
      builder.setManagerNickname(UserManager.getUserName());
      // The timestamp is the device clock in epoch milliseconds at the moment of the click.
      builder.setTime(System.currentTimeMillis());
      // The built message is sent with command code 1041, narrowed to a short.
      activity.xqRoomServer.send((short) 1041, builder.build());
    }
  }
}
