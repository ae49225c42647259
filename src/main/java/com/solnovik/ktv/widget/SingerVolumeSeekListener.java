/*
 * Controls the singer volume from the accompany popup. While the current user's song is playing,
 * each change sets the person volume at once. When a drag stops, the value is saved into mediaSet
 * and sendChooseSongInfo(8) is called.
 */
package com.solnovik.ktv.widget;

import android.widget.SeekBar;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomUserManager;

public class SingerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final AccompanyPopupWindow popup;

    SingerVolumeSeekListener(AccompanyPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ChooseSongManager.getInstance().isMyPlayingSong()) {
            // If the user's mic is closed, the person volume is forced to 0 whatever the bar
            // shows.
            if (RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2()))
                ZegoRoomManager.getInstance().setPersonVolume(seekBar.getProgress());
            else
                ZegoRoomManager.getInstance().setPersonVolume(0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Stored as a fraction (progress 75 becomes 0.75); this runs even when the song is not the
        // user's.
        popup.mediaSet.singerVolume=seekBar.getProgress() / 100F;
        popup.sendChooseSongInfo(8);
    }
}
