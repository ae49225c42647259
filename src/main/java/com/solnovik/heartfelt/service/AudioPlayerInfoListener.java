/*
 * Receives info callbacks from the PLDroid player for the service and does nothing with the what
 * and extra values.
 */
package com.solnovik.heartfelt.service;

import com.pili.pldroid.player.PLOnInfoListener;

public class AudioPlayerInfoListener implements PLOnInfoListener {

    final AudioPlayerService service;
    AudioPlayerInfoListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onInfo(int what, int extra) { //信息回调
    }
}
