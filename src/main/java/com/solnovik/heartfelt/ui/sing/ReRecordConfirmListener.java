/*
 * When the re-record dialog is confirmed, tears down the current recording, resets the sing screen
 * and lyrics, marks the song as not completed and reports the re-record; other buttons do nothing.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.utils.NetworkUtils;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class ReRecordConfirmListener implements DialogInterface.OnClickListener {

    final SingActivity activity;

    ReRecordConfirmListener(SingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (activity.recordManager != null) {
                // The listener is detached before stopThread so the stopping manager has no
                // listener left to call, and the field is nulled so other handlers see no
                // recorder.
                activity.recordManager.setRecordListener(null);
                activity.recordManager.stopThread();
                activity.recordManager = null;
            }
            activity.resetSing();
            activity.manyLineLyricsView.initLrcData();
            activity.songInfo.setCompleted(false);

            // startSing runs here only when checkNetwork returns false.
            if(!NetworkUtils.checkNetwork(activity)) {
                activity.startSing();
            }
            RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),"SingRoom_Re-Enactment","","","","",""));
        }
    }
}
