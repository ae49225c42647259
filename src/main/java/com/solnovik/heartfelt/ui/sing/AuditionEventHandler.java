/*
 * Relays AuditionPlayer callbacks to RecordingCompletedActivity through its mWorkHandler.
 * Progress, preparation, seek and stop become numbered messages. Start, pause and end are posted
 * as StartPlaybackTask, PausePlaybackTask and PlayEndTask. Position and duration are also written
 * into activity fields, and lastPlayTime is shared with the activity to filter out repeated
 * positions.
 */
package com.solnovik.heartfelt.ui.sing;

import android.os.Message;

import com.eldanex.sing.lib.audio.AuditionPlayer;
import com.solnovik.heartfelt.ui.BaseActivity;

public class AuditionEventHandler implements AuditionPlayer.AuditionListener {
    final RecordingCompletedActivity activity;

    AuditionEventHandler(RecordingCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long currentTime) {
        // A position equal to the last one handled is ignored. Otherwise it is stored via
        // setBitrate and sent as message 3, with arg1 holding the position cast to int.
        if (activity.lastPlayTime == currentTime)
            return;

        activity.songInfo.setBitrate((int) currentTime);
        Message msg = ((BaseActivity)activity).mWorkHandler.obtainMessage(3);
        msg.arg1 = (int) currentTime;
        ((BaseActivity)activity).mWorkHandler.sendMessage(msg);

        activity.lastPlayTime = currentTime;
    }

    @Override
    public void onPrepared(long error) {
        ((BaseActivity)activity).mWorkHandler.sendEmptyMessage(1);
        ((BaseActivity)activity).mWorkHandler.sendEmptyMessage(2);

        activity.duration = error;
    }

    @Override
    public void onPlayStart() {
        ((BaseActivity)activity).mWorkHandler.post(new StartPlaybackTask(this));
    }

    @Override
    public void onPlayPause() {
        ((BaseActivity)activity).mWorkHandler.post(new PausePlaybackTask(this));
    }

    @Override
    public void onPlayEnd() {
        ((BaseActivity)activity).mWorkHandler.post(new PlayEndTask(this));
    }

    @Override
    public void onSeekComplete() {
        ((BaseActivity)activity).mWorkHandler.sendEmptyMessage(7);
    }

    @Override
    public void onPlayStop() {
        ((BaseActivity)activity).mWorkHandler.sendEmptyMessage(6);
    }

    @Override
    public void onPlayReset() {
        ((BaseActivity)activity).mWorkHandler.removeMessages(3);
        ((BaseActivity)activity).mWorkHandler.sendEmptyMessage(6);
    }
}
