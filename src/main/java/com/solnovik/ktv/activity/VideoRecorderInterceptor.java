/*
 * Lets SuPeiManager intercept exactly while the video recorder activity is marked stopped.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.SuPeiManager;

public class VideoRecorderInterceptor implements SuPeiManager.SupeiInteceptor {
    final VideoRecorderActivity activity;

    VideoRecorderInterceptor(VideoRecorderActivity videoRecorderActivity) {
        this.activity = videoRecorderActivity;
    }

    @Override
    public boolean shouldIntercept() {
        // The flag is read live on every call, so the answer follows the activity's current state.
        return this.activity.isStopped;
    }
}
