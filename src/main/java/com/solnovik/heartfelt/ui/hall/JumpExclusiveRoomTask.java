/*
 * Runnable that moves the user into an exclusive room taken from a room event, then clears the
 * activity's waiting dialog and the payment host.
 */
package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.InvestPaymentHost;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.room.RoomNavigator;

public class JumpExclusiveRoomTask implements Runnable {
  final MainHomeActivity activity;
  final RoomLogicEvent.JumpEXCRoom room;

  JumpExclusiveRoomTask(MainHomeActivity activity, RoomLogicEvent.JumpEXCRoom room) {
    this.activity = activity;
    this.room = room;
  }

  @Override
  public void run() {
    SingApplication.userId = "转入专属房";
    SingApplication.startTime = room.roomID;
    // Only roomID, ip and port come from the event; every other argument is a fixed value.
    RoomNavigator.enterRoom(activity, room.roomID, room.ip, room.port, 0,
        5, "", false, 0);
    activity.dismissWaitingDialog();
    // The payment host is reset, then dismissed.
    InvestPaymentHost.getInstance().reset();
    InvestPaymentHost.getInstance().dismiss();
  }
}
