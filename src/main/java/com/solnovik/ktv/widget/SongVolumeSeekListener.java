/*
 * Controls the song volume from the accompany popup. While the current user's song is playing,
 * each change sets the music volume at once. When a drag stops, the value is saved into mediaSet
 * and sendChooseSongInfo(8) is called.
 */
package com.solnovik.ktv.widget;

import android.widget.SeekBar;

import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;

public class SongVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final AccompanyPopupWindow popup;

    SongVolumeSeekListener(AccompanyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            // Unlike the singer volume, there is no mic check here.
            ZegoRoomManager.getInstance().setMusicVolume(seekBar.getProgress());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stored as a fraction (progress 40 becomes 0.4); this runs even when the song is not the
        // user's.
        popup.mediaSet.songVolume=seekBar.getProgress() / 100F;
        popup.sendChooseSongInfo(8);
    }
}
