/*
 * Opens RecordingCompletedActivity with the finished recording's data. The song, the origin and
 * the start time come from the owner's activity, and the gain, the durations, the score and the
 * debug text come from the constructor.
 */
package com.solnovik.heartfelt.ui.sing;

import android.content.Intent;
import android.text.TextUtils;

public class StartCompletedRunnable implements Runnable {

    final SingRecordListener owner;
    final float gain;
    final long duration;
    final int score;
    final int singDuration;
    final String debugInfo;

    StartCompletedRunnable(SingRecordListener l, float gain, long duration, int score, int singDuration, String debugInfo) {
        this.owner = l;
        this.gain = gain;
        this.duration = duration;
        this.score = score;
        this.singDuration = singDuration;
        this.debugInfo = debugInfo;
    }

    @Override
    public void run() {
        Intent i = new Intent(owner.activity, RecordingCompletedActivity.class);
        i.putExtra("song_info", owner.activity.songInfo);
        i.putExtra("RecordGain", gain);
        i.putExtra("duration", duration);
        i.putExtra("from", owner.activity.from);
        i.putExtra("time", owner.activity.startTime);
        // A song with an empty or null opsId is sent with score -1 in place of the measured score.
        // For example, a score of 87 is passed only when opsId is non-empty.
        i.putExtra("score", TextUtils.isEmpty(owner.activity.songInfo.getOpsId()) ? -1 : score);
        i.putExtra("realSingDuration", singDuration);
        i.putExtra("debug_info", debugInfo);
        // The result comes back to the activity's onActivityResult with request code 2.
        owner.activity.startActivityForResult(i, 2);
    }
}
