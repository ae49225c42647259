package com.solnovik.ktv.activity;

import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.widget.AccompanyPopupWindow;

import guagua.RedtoneRoomChooseSong_pb;

/**
 * "下一首" in the accompaniment popup: cuts the playing song (song operation 7). The room server
 * removes it from the list, and the next-song broadcast then switches the room over.
 */
public class KtvCutSongListener implements AccompanyPopupWindow.NextListener {
    final KtvRoomActivity activity;

    KtvCutSongListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext() {
        RedtoneRoomChooseSong_pb.ChooseSongInfo playingSong = ChooseSongManager.getInstance().getPlayingSong();
        // Nothing to cut once the list has run out.
        if (playingSong != null) {
            ChooseSongManager.getInstance().sendChooseSongOpt(7, playingSong);
        }
    }
}
