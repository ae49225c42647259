/*
 * Handles a tap in the horizontal song list by making the tapped song WorksPlayActivity's current
 * song.
 */
package com.solnovik.heartfelt.ui.sing;

import com.solnovik.heartfelt.adapter.SongHorizontalAdapter;
import com.solnovik.heartfelt.entity.SongInfo;

public class WorksPlayItemClickListener implements SongHorizontalAdapter.OnHorizontalListItemClickLitener {
    final WorksPlayActivity activity;

    WorksPlayItemClickListener(WorksPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSongClick(SongInfo song) {
        // previousSong is saved before currentSong is replaced, so both are already set when
        // onSongChanged runs.
        activity.previousSong = activity.currentSong;
        activity.currentSong = song;
        activity.onSongChanged();
        activity.setSortAndStatus(song);
    }
}
