/*
 * Handles the KTV room exit dialog. Only the positive button acts: it closes the activity and
 * reports the back action and the time spent in the room. Other buttons do nothing.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class KtvRoomExitDialogListener2 implements DialogInterface.OnClickListener {
    final KtvRoomActivity activity;

    KtvRoomExitDialogListener2(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // finish() only schedules the close, so the two reports below still run.
            activity.finish();
            RoomReportManager.getInstance().reportAction(new ReportActionBean("KTVRoom_Back"));
            // The keeptime is sent as milliseconds in text form, so an enterTime of 1000 and a
            // current time of 61000 give "60000".
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "KTVRoom_Keeptime", "" + (System.currentTimeMillis() - activity.enterTime)));
        }
    }
}
