/*
 * Receives stream and player callbacks from ZegoRoomManager for the KTV room and turns them into
 * work on KtvRoomActivity. Side-info PCM is amplified, buffered in activity.audioBuffer and fed to
 * the pitch scorer in 8192-byte chunks. Playback events become numbered messages on
 * activity.mHandler: 2 shortly after play starts, 3 at play end, 4 and 5 for buffering, 6 on load
 * failure and 7 carrying the duration. Sound and volume levels for the singer or the local user
 * either post EventBus volume events or run wave animations on the UI thread. Many callbacks come
 * off the main thread, so UI changes go through runOnUiThread or the handler.
 */
package com.solnovik.ktv.activity;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.room.RoomUserManager2;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;

import app.event.EventBusHelper;
import app.util.NumberUtils;

import java.nio.ByteBuffer;

public class KtvStreamCallback implements ZegoRoomManager.ZegoCallBack {

    final KtvRoomActivity activity;

    KtvStreamCallback(KtvRoomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSideInfo(ByteBuffer data, int dataLength) {
        // PCM is only processed while the playing song has an intonation URL. Otherwise the data
        // is dropped and audioBuffer is left unchanged.
        if (ChooseSongManager.getInstance().getPlayingSong() == null || TextUtils.isEmpty(ChooseSongManager.getInstance().getPlayingSong().getIntonationUrl())) {
            return;
        }

        // Copies dataLength bytes out of the ByteBuffer and advances its position by that much.
        byte[] pcm = new byte[dataLength];
        data.get(pcm, 0, dataLength);
        final float voiceAmplify = 3.0f;
        short value;
        // Samples are read as 16-bit values, 2 bytes each, multiplied by 3 and clamped. For
        // example, 1000 becomes 3000, 12000 becomes 36000 and is clamped to 32767, and -15000
        // becomes -45000 and is clamped to -32768.
        for (int offset = 0; offset < pcm.length && offset < dataLength; offset += 2) {
            // 每2个byte读取一个signed short数值
            value = NumberUtils.readShort(pcm, offset);
            int amplified = (int) (value * voiceAmplify);
            // 不能超过16位的值域 -32768~32767
            if (amplified > 32767) amplified = 32767;
            else if (amplified < -32768) amplified = -32768;
            NumberUtils.writeShort(pcm, offset, (short) amplified);
        }
        // The amplified bytes are appended to the shared buffer, so the scorer sees the boosted
        // signal.
        activity.audioBuffer.write(pcm, 0, dataLength);

        // At most one 8192-byte chunk (4096 samples) is analysed per callback, and any surplus
        // stays buffered for later calls. The scorer is given the current play position minus 300
        // ms.
        if (activity.audioBuffer.available() >= 8192) {
            activity.audioBuffer.read(activity.audioBytes, 8192);
            long playPositionMs = ZegoRoomManager.getInstance().getPlayPosition();
            activity.pitchScorer.analyze(activity.audioBytes, 8192, playPositionMs - 300L);
        }
    }

    @Override
    public void onSeekComplete(int errorCode, long timeStamp) {

    }

    @Override
    public void onLoadComplete() {
        // Load completion is handled on the UI thread through a runnable that holds this callback.
        activity.runOnUiThread(new ExclusiveRoomDelayRunnable(this));
    }


    @Override
    public void onProgress(int progress) {

        Log.i("xie","-----------------onPlayQualityUpdate:"+progress);
        // The progress value is carried into a runnable and applied on the UI thread.
        activity.runOnUiThread(new ProgressVisibilityRunnable(this, progress));
    }

    @Override
    public void onBufferBegin() {
        // Buffer start and end are forwarded to the activity's handler as message codes 4 and 5.
        activity.mHandler.sendEmptyMessage(4);
    }

    @Override
    public void onBufferEnd() {
        activity.mHandler.sendEmptyMessage(5);
    }

    @Override
    public void onPlayEnd() {
        // The activity's pending handler messages are cancelled first, and only then is the end
        // message 3 queued.
        activity.cancelHandlerMessages();
        activity.mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onPlayStart() {

        Log.i("zego","---onPlayStart------:");
        // Message 2 is posted 300 ms after playback starts rather than immediately.
        activity.mHandler.sendEmptyMessageDelayed(2, 300);

    }

    @Override
    public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfo) {
        // 获取当前歌曲
        if (ChooseSongManager.getInstance().getPlayingSong() == null) return;

        // The singer is looked up by the playing song's user id. Nothing happens if the singer is
        // not in the room, has the mic closed or is limited.
        RoomUserInfo player = RoomUserManager2.getInstance().findUser(ChooseSongManager.getInstance().getPlayingSong().getSongUserId());
        if (player == null) return;
        if (!player.isOpenMic || player.isLimits()) return;// 唱歌人没有开麦

        for (ZegoSoundLevelInfo info : zegoSoundLevelInfo) {
            String soundLevelUserId = info.streamID;
            float soundVolume = info.soundLevel;
            // Stream IDs are matched against the singer's userId as decimal text, so streamID
            // "5021" matches userId 5021. Only levels above 1 count, and each matching entry
            // triggers once.
            if (soundLevelUserId.equals("" + player.userId) && soundVolume > 1) {
                // A master singer restarts the wave on the UI thread, while any other singer posts
                // SingerMicVolume.
                if (player.isMaster()) {
                    activity.runOnUiThread(new WaveRestartRunnable(this));
                } else {
                    EventBusHelper.getDefault().post(new RoomLogicEvent.SingerMicVolume());
                }
            }
        }
    }


    @Override
    public void onPlayStateChanged(int state) {
        activity.setUiState(state);
    }

    @Override
    public void onDurationUpdate(long totalTime) {
        // totalTime 歌曲总长
        Message msg = new Message();
        msg.what = 7;
        // The total time is boxed into msg.obj as a Long and sent with code 7.
        msg.obj = totalTime;
        activity.mHandler.sendMessage(msg);
    }

    @Override
    public void onTimeUpdate(long currentTime) {
        // currentTime 当前时间
        if (activity.uiState == 2 || activity.uiState == 3) return;
        // Reacts only when currentTime equals songTimeStamp exactly, and no other value triggers
        // it.
        if (currentTime == activity.songTimeStamp) {
            activity.runOnUiThread(new DelayedStateRunnable(this));
        }
    }

    @Override
    public void onVolumeUpdate(String userId, float volume) {

        // 当前用户
        RoomUserInfo player = RoomUserManager2.getInstance().findUser(UserManager.getUid2());
        if (player == null) return;
        if (!player.isOpenMic || player.isLimits()) return;// 说话人没有开麦

        // A level above 1 always posts MyMicVolume. If the local user is also the singer, a master
        // starts the wave and any other user posts SingerMicVolume.
        if (volume > 1) {
            EventBusHelper.getDefault().post(new RoomLogicEvent.MyMicVolume());
            if (player.isSinger) {
                if (player.isMaster()) {
                    activity.runOnUiThread(new WaveStartRunnable(this));
                } else {
                    EventBusHelper.getDefault().post(new RoomLogicEvent.SingerMicVolume());
                }
            }
        }
    }


    @Override
    public void onStateChanged(int state) {
        // Any non-zero state is treated as a failed stream start: resources are released and a
        // notice dialog is shown.
        if (state != 0) {
            activity.releaseResources(false);
            activity.showNoticeDialog("流媒体初始化失败,请检查网络~");
        }
    }

    @Override
    public void onPositionUpdate(long position) {
        // Stores the latest reported position in songDuration.
        activity.songDuration = position;
    }

    @Override
    public void onLoadFailed() {
        // Load failure is sent as handler message 6 with obj set to Boolean false.
        Message message = activity.mHandler.obtainMessage(6);
        message.obj = false;
        activity.mHandler.sendMessage(message);
    }
}
