/*
 * Acts only on the positive button, which finishes the room activity. It then reports
 * PrivateRoom_Keeptime tagged as a passive exit, with the milliseconds since enterRoomTime; for
 * example, entering 90000 ms earlier gives "90000". Other buttons do nothing.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ExitRoomDialogListener implements DialogInterface.OnClickListener {

final ExclusiveRoomActivity activity;

 ExitRoomDialogListener(ExclusiveRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (which == DialogInterface.BUTTON_POSITIVE) {
      activity.finish();
      RoomReportManager.getInstance().reportAction(new ReportActionBean(String.valueOf(UserManager.getUid2()),"PrivateRoom_Keeptime" ,"被动退出",
              (System.currentTimeMillis() - activity.enterRoomTime)+"","","",""));
    }
  }
}
