/*
 * Builds a "SingRoom_Keeptime" action carrying the current user name and the time spent in
 * SingActivity, and sends it through RoomReportManager.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ReportKeeptimeRunnable implements Runnable {
    final BackPressDialogListener dialogListener;

    ReportKeeptimeRunnable(BackPressDialogListener l) {
        this.dialogListener = l;
    }

    @Override
    public void run() {
        // The fourth field is the elapsed time in milliseconds as a string, measured from the
        // activity's startTime. For example, 90000 ms elapsed gives "90000". The trailing fields
        // are empty strings.
        ReportActionBean reportActionBean = new ReportActionBean(UserManager.getUserName(),
                "SingRoom_Keeptime",
                "返回",
                (System.currentTimeMillis() - dialogListener.activity.startTime) + "",
                "",
                "",
                "");
        RoomReportManager.getInstance().reportAction(reportActionBean);
    }
}
