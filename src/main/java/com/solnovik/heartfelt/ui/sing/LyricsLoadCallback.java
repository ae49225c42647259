/*
 * When lyrics finish loading, sends message 9 to the activity's work handler; the loaded path
 * argument is not used.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.logic.LyricsManager;

public class LyricsLoadCallback implements LyricsManager.LoadLyricsCallBack {

    final RecordingCompletedActivity activity;

    LyricsLoadCallback(RecordingCompletedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLyricsLoaded(String path) {
        activity.mWorkHandler.sendEmptyMessage(9);
    }

}
