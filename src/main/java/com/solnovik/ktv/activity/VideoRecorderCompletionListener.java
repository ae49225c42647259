/*
 * Player completion listener that shows the recorder activity's play button again when the clip
 * ends, so iv_play can replay it.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.pili.pldroid.player.PLOnCompletionListener;

public class VideoRecorderCompletionListener implements PLOnCompletionListener {
    final VideoRecorderActivity activity;

    VideoRecorderCompletionListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion() {
        activity.ivPlay.setVisibility(View.VISIBLE);
    }
}
