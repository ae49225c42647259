/*
 * When the stop dialog is confirmed, stops the recording thread, clears the playlist and reports
 * completion with the song's report title and detail and the activity's reportSource; other
 * buttons do nothing.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.DialogInterface;

import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomReportManager;

public class StopRecordConfirmListener implements DialogInterface.OnClickListener {

    final SingActivity activity;

    StopRecordConfirmListener(SingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // Nothing happens without a recorder, and recordManager itself is left set here.
            if (activity.recordManager != null) {
                activity.recordManager.stopThread();
                AudioActionSender.sendClearPlaylist();
                RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(), "SingRoom_Complete", activity.songInfo.getReportTitle(), activity.songInfo.getReportDetail(), activity.reportSource, "", ""));
            }
        }
    }
}
