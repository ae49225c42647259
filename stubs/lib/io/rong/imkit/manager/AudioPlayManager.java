// Stand-in for the RongCloud IM SDK (io.rong.imkit.manager.AudioPlayManager): not the real library; plays one voice clip at a time with android.media.MediaPlayer.
package io.rong.imkit.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import io.rong.common.RLog;

public class AudioPlayManager {
    private static final String TAG = "AudioPlayManager";
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener playListener;

    private AudioPlayManager() {
    }

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    /** Stops what plays now, then plays uri; the listener hears onStart, and onComplete or onStop. */
    public void startPlay(Context context, final Uri uri, IAudioPlayListener listener) {
        if (context == null || uri == null) {
            return;
        }
        stopPlay();
        playListener = listener;
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(context, uri);
            player.setOnCompletionListener(mp -> {
                IAudioPlayListener l = playListener;
                Uri finished = playingUri;
                release();
                if (l != null) {
                    l.onComplete(finished);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                RLog.e(TAG, "play error " + what + "/" + extra + " for " + uri);
                stopPlay();
                return true;
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            RLog.e(TAG, "cannot play " + uri, e);
            player.release();
            IAudioPlayListener l = playListener;
            playListener = null;
            if (l != null) {
                l.onStop(uri);
            }
            return;
        }
        mediaPlayer = player;
        playingUri = uri;
        if (playListener != null) {
            playListener.onStart(uri);
        }
    }

    /** Replaces the listener of the clip that plays now. */
    public void setPlayListener(IAudioPlayListener listener) {
        playListener = listener;
    }

    public void stopPlay() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (IllegalStateException e) {
            RLog.e(TAG, "stop", e);
        }
        IAudioPlayListener l = playListener;
        Uri stopped = playingUri;
        release();
        if (l != null) {
            l.onStop(stopped);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingUri = null;
        playListener = null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && playingUri != null;
    }

    public Uri getPlayingUri() {
        return playingUri;
    }

    /** True while a call holds the audio (communication mode). */
    public boolean isInVOIPMode(Context context) {
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_COMMUNICATION;
    }

    public boolean isInNormalMode(Context context) {
        AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager == null || audioManager.getMode() == AudioManager.MODE_NORMAL;
    }
}
