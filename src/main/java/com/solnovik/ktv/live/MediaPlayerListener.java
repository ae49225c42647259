/*
 * Routes media-player events back into ZegoRoomManager: index 0 is the main music player, and
 * other indexes act on secondPlayer. Start and resume begin audio recording, pick the audio
 * stream, cache the duration, unmute and notify the callback, then broadcast side info. Progress
 * ticks update the stored position and, throttled, push position and duration to the callback and
 * out as side info.
 */
package com.solnovik.ktv.live;

import android.graphics.Bitmap;

import app.util.Logger;

import com.zego.zegoavkit2.IZegoMediaPlayerWithIndexCallback;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType;

public class MediaPlayerListener implements IZegoMediaPlayerWithIndexCallback {

    final ZegoRoomManager player;

    MediaPlayerListener(ZegoRoomManager player) {
        this.player = player;
    }

    @Override
    public void onLoadComplete(int index) {
        Logger.log("player", "onLoadComplete");
        // Set for any index, so a load on the second player also marks the manager as loaded.
        player.loaded = true;
    }


    @Override
    public void onBufferBegin(int index) {
        if (index == 0) {
            if (player.callBack != null) {
                player.callBack.onBufferBegin();
            }
        }
    }


    @Override
    public void onBufferEnd(int index) {
        if (index == 0) {
            if (player.callBack != null) {
                player.callBack.onBufferEnd();
            }
        }
    }


    @Override
    public void onPlayStart(int index) {
        Logger.log("player", "onPlayStart");
        if (index == 0) {
            player.startRecording(ZegoMediaRecordType.AUDIO);
            // The main player uses audio stream 1, while the second player, in the else branch,
            // uses stream 0.
            player.musicPlayer.setAudioStream(1);
            // From here on lastTime holds the total duration. onProcessInterval passes it to
            // onPositionUpdate and sends it as the duration side info, and onPlayEnd resets it to
            // 0.
            player.lastTime = player.getDuration();
            player.switchPlayerMute(false);
            if (player.callBack != null) {
                player.callBack.onPlayStart();
            }
            player.sendSideInfo("playStart");
        } else {
            player.secondPlayer.setAudioStream(0);
        }

    }


    @Override
    public void onPlayResume(int index) {
        Logger.log("player", "onPlayResume");
        if (index == 0) {
            // Resume first restarts the recorder when the audio helper exists and is active. It
            // then repeats the start steps, including onPlayStart rather than a separate resume
            // callback.
            if (player.audioHelper != null) {
                if (player.audioHelper.isActive()) {
                    player.startRecorder();
                }
            }
            player.startRecording(ZegoMediaRecordType.AUDIO);
            player.musicPlayer.setAudioStream(1);
            player.lastTime = player.getDuration();
            player.switchPlayerMute(false);
            if (player.callBack != null) {
                player.callBack.onPlayStart();
            }

            player.sendSideInfo("playStart");
        } else {
            player.secondPlayer.setAudioStream(0);
        }
    }


    @Override
    public void onPlayPause(int index) {

    }

    @Override
    public void onPlayStop(int index) {

    }


    @Override
    public void onPlayError(int index, int errorCode) {
        Logger.log("player", "onPlayError" + index);
        // Both branches report onLoadFailed, so a failure on either player looks the same to the
        // callback, and errorCode is dropped.
        if (index == 0) {
            if (player.callBack != null) {
                player.callBack.onLoadFailed();
            }
        } else {
            if (player.callBack != null) {
                player.callBack.onLoadFailed();
            }
        }
    }


    @Override
    public void onVideoBegin(int index) {

    }


    @Override
    public void onAudioBegin(int index) {
        Logger.log("player", "onAudioBegin");
    }


    @Override
    public void onSnapshot(Bitmap bitmap, int index) {

    }


    @Override
    public void onPlayEnd(int index) {
        if (index == 0) {
            // Only the main player's end resets position and cached duration to 0 before
            // notifying.
            player.lastTime = 0;
            player.playPosition = 0;
            if (player.callBack != null) {
                player.callBack.onPlayEnd();
            }
        }
    }


    @Override
    public void onSeekComplete(int index, long position, int errorCode) {
        if (index == 0) {
            if (player.callBack != null) {
                player.callBack.onSeekComplete(index, position);
            }
        }
    }


    @Override
    public void onProcessInterval(long position, int index) {
        if (index == 0) {
            Logger.log("player", "onProcessInterval:" + position);
            // Position is stored on every tick, even on ticks the throttle skips. Example: ticks
            // at 1000, 1050 and 1120 ms with startTime 880 fire at 1000, skip 1050 (50 ms since)
            // and fire at 1120 (120 ms since).
            player.playPosition = position;
            long current = System.currentTimeMillis();
            // throttle callbacks and side info to at most one per 100 ms
            if (current - player.startTime > 100) {
                player.startTime = current;
                if (player.callBack != null) {
                    player.callBack.onDurationUpdate(player.playPosition);
                    player.callBack.onPositionUpdate(player.lastTime);
                }

                // Each fired tick sends three side-info messages in order: sign plus songDuration,
                // progress plus position, and duration plus lastTime.
                player.sendSideInfo("sign" + player.songDuration);
                player.sendSideInfo("progress" + player.playPosition);
                player.sendSideInfo("duration" + player.lastTime);
            }
        }
    }
}
