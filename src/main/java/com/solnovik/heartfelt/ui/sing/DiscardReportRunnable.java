/*
 * Reports how long the user stayed on the recording-completed screen before discarding, as
 * milliseconds since activity.enterTime.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class DiscardReportRunnable implements Runnable {

    final DiscardConfirmListener2 owner;

    DiscardReportRunnable(DiscardConfirmListener2 owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        // The time is taken when the runnable runs: entering 90000 ms earlier gives the detail
        // "90000".
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Keeptime", "放弃保存", "" + (System.currentTimeMillis() - owner.activity.enterTime), "", "", ""));
    }
}
