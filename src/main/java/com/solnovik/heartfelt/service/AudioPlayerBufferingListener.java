/*
 * Receives buffering-progress callbacks from the PLDroid player for an AudioPlayerService and only
 * writes the reported percentage to the debug log.
 */
package com.solnovik.heartfelt.service;

import android.util.Log;

import com.pili.pldroid.player.PLOnBufferingUpdateListener;

public class AudioPlayerBufferingListener implements PLOnBufferingUpdateListener {

    final AudioPlayerService service;
    AudioPlayerBufferingListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onBufferingUpdate(int percent) {  //缓冲百分比回调
        Log.d("player", "onBufferingUpdate: " + percent + "%");
    }
}
