/*
 * Turns upload byte progress into percentage text on the loading view. The upload fills half of
 * the scale on top of activity.baseProgress, and repeated values are skipped using
 * activity.lastProgress.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.network.progress.listener.UIProgressCallback;

import app.util.Logger;

import java.util.Locale;

public class SaveProgressCallback extends UIProgressCallback {

    final RecordingCompletedActivity activity;

    SaveProgressCallback(RecordingCompletedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onUIFinish(long bytesWrite, long contentLength, boolean done) {
        super.onUIFinish(bytesWrite, contentLength, done);
        Logger.debug("xie","onUIFinish------> ");
    }

    @Override
    public void onUIProgress(long bytesWrite, long contentLength, boolean done) {
        // Example: 500 of 1000 bytes gives 50, halved to 25; with a baseProgress of 50, the text
        // shows 75%. The multiply happens in long, so large byte counts do not overflow it.
        int progress = (int)((bytesWrite * 100) / contentLength);
        progress = (progress/2) + activity.baseProgress;
        Logger.debug("xie111","----onUIProgress---------" + progress);
        // An unchanged percentage returns early, so the text is rewritten only when the value
        // moves.
        if (progress == activity.lastProgress) {
            return;
        }
        activity.loading_view.setProgress(String.format(Locale.getDefault(), "保存中...%d%%", progress));
        activity.lastProgress = progress;
    }

    @Override
    public void onUIStart(long bytesWrite, long contentLength, boolean done) {
        super.onUIStart(bytesWrite, contentLength, done);
    }
}
