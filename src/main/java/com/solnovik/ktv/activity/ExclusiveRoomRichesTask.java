package com.solnovik.ktv.activity;

/**
 * Runnable that requests the user's "diamond" riches through the activity's singRequest and counts
 * the attempt.
 */
public class ExclusiveRoomRichesTask implements Runnable {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomRichesTask(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.singRequest.reqUserRiches("diamond");
        // The counter goes up after each request is issued, whatever the request's outcome.
        this.activity.diamondRetryCount = this.activity.diamondRetryCount + 1;
    }
}
