/*
 * Handles the end of a track. On completion it clears the service's playing flag and has the
 * shared SongPlaybackManager reset its play state, then asks the service to move on to the next
 * song.
 */
package com.solnovik.heartfelt.service;

import android.util.Log;

import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.pili.pldroid.player.PLOnCompletionListener;

public class AudioPlayerCompletionListener implements PLOnCompletionListener {

    final AudioPlayerService service;
    AudioPlayerCompletionListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onCompletion() { //播放完成回调
        Log.d("xie09", "onCompletion");
        // Playing state is cleared before playNextSong runs, so that method sees playing as false.
        service.playing = false;
        SongPlaybackManager.getInstance(service.context).resetPlayState();
        service.playNextSong();
    }
}
