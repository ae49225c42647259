package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomUserManager;
import com.solnovik.ktv.widget.NextSongDialog;

import guagua.RedtoneRoomChooseSong_pb;

/**
 * The next-song dialog is shown to the singer of the song that is next. songId is the cached audio
 * file that onEventNextSongCallBack loaded into the player.
 */
public class NextSongDialogCallback implements NextSongDialog.NextSongDialogListener {
    final KtvRoomActivity activity;

    NextSongDialogCallback(KtvRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * The countdown is over: the loaded song starts, with the mic on only for a singer who is on
     * mic, and the room is told the song has started.
     */
    @Override
    public void onSongSelected(String songId) {
        if (!ChooseSongManager.getInstance().isMyPlayingSong()) {
            return;
        }
        ZegoRoomManager.getInstance().resumePlayback(RoomUserManager.getInstance().isUserOpenMic(UserManager.getUid2()));
        activity.sendChooseSongUpdate();
    }

    /**
     * Shown to a singer who is not on mic: opens the mic. The countdown goes on and starts the song.
     */
    @Override
    public void onPrimaryAction(String songId) {
        if (!activity.layout_room_bottom_bar.isOpen()) {
            activity.bottomBarListener.onThirdClick();
        }
    }

    /**
     * Shown to a singer on mic: gives the song up. The countdown stops, so the song never starts,
     * and the song is cut for the room.
     */
    @Override
    public void onSecondaryAction(String songId) {
        activity.nextSongDialog.cancelCountdown();
        RedtoneRoomChooseSong_pb.ChooseSongInfo playingSong = ChooseSongManager.getInstance().getPlayingSong();
        if (playingSong != null) {
            ChooseSongManager.getInstance().sendChooseSongOpt(7, playingSong);
        }
    }
}
