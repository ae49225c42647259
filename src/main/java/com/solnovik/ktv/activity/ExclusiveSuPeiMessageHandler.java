/*
 * Handles message 100 in two stages. First it sends a FastMatchVisit report on the thread that
 * delivered the message. Then it posts a runnable to the UI thread that enters the matched room
 * and finishes the activity. The match data is read once from the activity's speedDating, and both
 * stages use that same snapshot.
 */
package com.solnovik.ktv.activity;

import android.os.Handler;
import android.os.Message;

import com.eldanex.live.lib.widget.app.ActivityStack;
import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.ReportActionBean;
import com.solnovik.ktv.room.RoomNavigator;
import com.solnovik.ktv.room.RoomReportManager;

/**
 * Worker-thread callback of ExclusiveSuPeiActivity. Message 100 (the agree button) reports the
 * accepted match, then on the main thread enters the offered room and closes the dialog.
 */
public class ExclusiveSuPeiMessageHandler implements Handler.Callback {
    final ExclusiveSuPeiActivity activity;

    ExclusiveSuPeiMessageHandler(ExclusiveSuPeiActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false for any other message lets the Handler fall back to its own
        // handleMessage, as the Handler.Callback contract defines.
        if (msg.what != 100) {
            return false;
        }
        final RsSpeedDating.Data data = activity.speedDating.getData();
        // The room id is turned into a string by concatenating it with "". The last field records
        // the simple class name of whatever activity is on top of the stack when the report is
        // built.
        RoomReportManager.getInstance().reportAction(new ReportActionBean(UserManager.getUserName(),
                "FastMatchVisit", "" + data.getRoomId(), data.getFemaleId(), data.getMaleId(),
                ActivityStack.getTopActivity().getClass().getSimpleName(), ""));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the activity started closing while the report was being sent, no room is
                // entered.
                if (activity.isFinishing()) {
                    return;
                }
                RoomNavigator.enterRoom(activity, data.getRoomId(), data.getCasIp(), data.getCasPort(), 0,
                        data.getRoomType(), data.getRoomUrl());
                // Finishing after enterRoom closes the match screen once the room has been
                // launched.
                activity.finish();
            }
        });
        // True marks message 100 as consumed, so the Handler's own handleMessage does not run for
        // it.
        return true;
    }
}
