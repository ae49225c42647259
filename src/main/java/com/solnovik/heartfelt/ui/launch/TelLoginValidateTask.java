/*
 * Runnable that sends one action report named Tel_Login_validate through the RoomReportManager
 * singleton. The other six fields of the ReportActionBean are passed as empty strings.
 */
package com.solnovik.heartfelt.ui.launch;

import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class TelLoginValidateTask implements Runnable {
    final GuaGuaLoginActivity activity;

    TelLoginValidateTask(GuaGuaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        RoomReportManager.getInstance().reportAction(new ReportActionBean
                ("",
                        "Tel_Login_validate",
                        "",
                        "",
                        "",
                        "",
                        ""));
    }
}
