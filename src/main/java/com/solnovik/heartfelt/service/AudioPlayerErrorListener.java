/*
 * Turns player error codes into long toasts and recovery. Codes -2, -4 and any code not listed
 * show their message, clear the playing flag, reset the SongPlaybackManager state and hand the
 * current song to handleSongError, then return true. Code -3 shows its toast and returns false at
 * once.
 */
package com.solnovik.heartfelt.service;

import android.util.Log;

import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.utils.ToastUtils;
import com.pili.pldroid.player.PLOnErrorListener;

public class AudioPlayerErrorListener implements PLOnErrorListener {

    final AudioPlayerService service;
    AudioPlayerErrorListener(AudioPlayerService service) { this.service=service; }
    @Override
    public boolean onError(int errorCode) { //播放错误回调
        Log.d("xie09", "onError" + errorCode);
        switch (errorCode) {
            case -2:
                ToastUtils.showLongToast(service.getApplicationContext(), "failed to open player !");
                break;
            case -4:
                ToastUtils.showLongToast(service.getApplicationContext(), "failed to seek !");
                break;
            case -3:
                ToastUtils.showLongToast(service.getApplicationContext(), "IO Error !");
                // Returning here skips the reset block, so for -3 the playing flag, the manager
                // state and the current song are all left unchanged.
                return false;
            default:
                ToastUtils.showLongToast(service.getApplicationContext(), "unknown error !");
                break;
        }
        service.playing = false;
        SongPlaybackManager.getInstance(service.context).resetPlayState();
        service.handleSongError(service.getCurrentSong());
        return true;

    }
}
