/*
 * Drives the playback position slider on the recording-completed screen. It formats the slider
 * position as time text, and when a drag ends it seeks the player, stores the position and sends
 * message 7 to the work handler.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.utils.TimeFormatter;
import com.solnovik.heartfelt.widget.MusicSeekBar;

public class RecordSeekBarListener implements MusicSeekBar.OnMusicListener {

    final RecordingCompletedActivity activity;

    RecordSeekBarListener(RecordingCompletedActivity activity){
        this.activity = activity;
    }

    @Override
    public String getHintText() {
        return null;
    }

    @Override
    public String getTimeText() {
        return TimeFormatter.format(activity.lrcseekbar.getProgress());
    }

    @Override
    public void onSeekStart(MusicSeekBar seekBar) {

    }

    @Override
    public void onSeekProgress(MusicSeekBar seekBar) {

    }

    @Override
    public void onSeekStopped(MusicSeekBar seekBar) {
        if (activity.player != null) {
            // Seeks by fraction: progress 30000 of max 120000 gives 0.25, while the raw progress
            // is kept as the play position; nothing happens without a player.
            activity.player.seekToPercent(((float) activity.lrcseekbar.getProgress()) / activity.lrcseekbar.getMax());
            activity.songInfo.setPlayPosition(activity.lrcseekbar.getProgress());
            activity.mWorkHandler.sendEmptyMessage(7);
        }
    }
}
