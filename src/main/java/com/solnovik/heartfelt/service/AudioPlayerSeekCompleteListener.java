/*
 * Logs seek completion with the player's duration; it reads service.mediaPlayer, so that player
 * must be set when the callback arrives.
 */
package com.solnovik.heartfelt.service;

import android.util.Log;

import com.pili.pldroid.player.PLOnSeekCompleteListener;

public class AudioPlayerSeekCompleteListener implements PLOnSeekCompleteListener {

    final AudioPlayerService service;
    AudioPlayerSeekCompleteListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onSeekComplete() { //seek回调
        Log.d("xie09","onSeekComplete"+service.mediaPlayer.getDuration());
    }
}
