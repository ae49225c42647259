/*
 * Starts playback once the player reports it is prepared. It starts the player, marks the service
 * as playing, sends the duration and the current song through AudioActionSender, then replaces any
 * pending handler message 0 with a fresh one.
 */
package com.solnovik.heartfelt.service;

import android.util.Log;

import com.solnovik.heartfelt.entity.AudioActionSender;
import com.pili.pldroid.player.PLOnPreparedListener;

public class AudioPlayerPreparedListener implements PLOnPreparedListener {

    final AudioPlayerService service;
    AudioPlayerPreparedListener(AudioPlayerService service) { this.service=service; }
    @Override
    public void onPrepared(int param) { //准备成功回调，播放
        Log.d("xie09", "onPrepared" + param);
        service.mediaPlayer.start();
        service.playing = true;
        AudioActionSender.sendAction(service.mediaPlayer.getDuration());
        AudioActionSender.sendPlaySong(service.getCurrentSong());
        service.handler.removeMessages(0);
        service.handler.sendEmptyMessage(0);
    }
}
