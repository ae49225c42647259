/*
 * Connects WorksPlayActivity's MusicSeekBar to SongPlaybackManager. While the bar moves, it shows
 * the formatted progress. On release, it queues the current song again, with the chosen position
 * stored through setBitrate.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.utils.TimeFormatter;
import com.solnovik.heartfelt.widget.MusicSeekBar;

public class WorksPlayMusicListener implements MusicSeekBar.OnMusicListener {
    final WorksPlayActivity activity;

    WorksPlayMusicListener(WorksPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(MusicSeekBar outSeekBar) {
    }

    @Override
    public String getProgressText() {
        return TimeFormatter.formatTime(activity.mMusicSeekBar.getProgress());
    }

    @Override
    public void onStopTrackingTouch(MusicSeekBar outSeekBar) {
        // The position is applied only when a song is current and the value does not exceed the
        // bar's maximum.
        int keyTime = outSeekBar.getProgress();
        SongInfo songInfo = SongPlaybackManager.getInstance(activity.context).getCurrentSongInfo();
        if (songInfo != null && keyTime <= activity.mMusicSeekBar.getMax()) {
            songInfo.setBitrate(keyTime);
            SongPlaybackManager.getInstance(activity.context).queueSong(songInfo);
        }
    }

    @Override
    public void onProgressChanged(MusicSeekBar outSeekBar) {
        // The time label changes only while the play state is non-zero.
        if (SongPlaybackManager.getInstance(activity.context).getPlayState() != 0) {
            activity.songProgress.setText(TimeFormatter.formatTime(outSeekBar.getProgress()));
        }
    }

    @Override
    public String getLabelText() {
        return null;
    }
}
