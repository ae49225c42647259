/*
 * Runnable that logs a message under the "xie88" tag and then asks the activity's singRequest for
 * the user's "diamond" riches.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

public class ExclusiveRoomResumeRunnable implements Runnable {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomResumeRunnable(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.log("xie88", "onResume请求余额");
        activity.singRequest.reqUserRiches("diamond");
    }
}
