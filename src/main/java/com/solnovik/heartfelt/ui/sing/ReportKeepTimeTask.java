/*
 * Sends one SingRoom_Keeptime action report for the current user, carrying the time elapsed since
 * activity.startTime.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ReportKeepTimeTask implements Runnable {
    final SaveConfirmListener owner;

    ReportKeepTimeTask(SaveConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Milliseconds measured when the task runs. A task posted 500 ms late, after a start
        // 60,000 ms before posting, reports "60500".
        long duration = System.currentTimeMillis() - owner.activity.startTime;
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "SingRoom_Keeptime", "放弃保存", duration + "", "", "", ""));
    }
}
