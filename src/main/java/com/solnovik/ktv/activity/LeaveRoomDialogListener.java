/*
 * Handles the leave-room confirmation. Confirming records leave type 2 and reports the leave,
 * tagged as the back button or phone key, with the room id and both guest ids. It then finishes
 * the room and the activity and reports the time in room as an active exit. Declining only
 * reports. The extra per-button events are skipped when fromKick is true.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;
import com.solnovik.ktv.room.XiangQinRoomManager;

public class LeaveRoomDialogListener implements DialogInterface.OnClickListener {

final ExclusiveRoomActivity activity;
final boolean fromKick;

  LeaveRoomDialogListener(ExclusiveRoomActivity activity, boolean fromKick) {
    this.activity = activity;
    this.fromKick = fromKick;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      activity.leaveRoomType = 2;
      // Each guest who is absent is reported as an empty string instead of an id, and all of these
      // values are read before finishRoom(false) is called.
      RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "PrivateRoom_LeaveDuration", "点击返回按钮或手机物理键",
              XiangQinRoomManager.getInstance().getRoomId() + "", XiangQinRoomManager.getInstance().getFemaleGuestUser() != null ? XiangQinRoomManager.getInstance().getFemaleGuestUser().getUserId() + "" : "",
              XiangQinRoomManager.getInstance().getMaleGuestUser() != null ? XiangQinRoomManager.getInstance().getMaleGuestUser().getUserId() + "" : "", ""));
      activity.finishRoom(false);
      activity.finish();
      RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()),"PrivateRoom_Keeptime" ,"主动退出",
              (System.currentTimeMillis() - activity.enterRoomTime)+"","","",""));
      // Confirm and decline each send their own event only when the dialog was not raised by a
      // kick; the neutral button is ignored.
      if (!fromKick) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "exc_lk",
                    UserManager.getUid2() + "", activity.roomParams.roomId + ""));
      }
    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
        if (!fromKick) {
            RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()), "exc_zkk",
                    UserManager.getUid2() + "", activity.roomParams.roomId + ""));
        }
    }
  }
}
