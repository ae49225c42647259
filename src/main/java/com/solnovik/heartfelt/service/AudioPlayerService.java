/*
 * Runs at most one MediaPlayer, for currentSong. Commands arrive on EventBus as ActionMessage and
 * are reposted to secondHandler, and handleSecondaryMessage applies them by type. play always
 * releases the previous player before building a new one. The prepared and playing flags gate
 * start, pause and seek, and message 0 on handler loops every 500 ms while playing to broadcast
 * the position. Player events are forwarded to separate listener objects created in play, and a
 * phone state listener is registered when the telephony service allows it.
 */
package com.solnovik.heartfelt.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.eldanex.live.lib.net.http.ApiHost;
import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.ActionMessage;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.SongPlaybackManager;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventBusHelper;
import app.util.Logger;

import java.io.File;

/**
 * 播放作品/歌曲的服务：收 AudioActionSender 发出的播放命令(1 立即播放，2 播放/继续，3 暂停，
 * 0 停止，6 清空，7 加入并从 bitrate 字段记的位置播放，101 跳转)，用 MediaPlayer 播放本地文件
 * (已缓存时)或网络地址，播放中每 500ms 发出 11 号进度事件(数据键下为当前毫秒数)。
 */
public class AudioPlayerService extends Service {

    public static final int ACTION_PROGRESS = 11;
    /**
     * Key of the SongInfo or position inside a command bundle, and of the position in progress
     * events.
     */
    private static final String DATA_KEY = "com.eldanex.redsing.audio.action.data.key";
    private static final String BUNDLE_KEY = "com.eldanex.redsing.audio.action.bundle.key";

    Context context;
    Handler handler;
    Handler secondHandler;
    MediaPlayer mediaPlayer;
    /**
     * True only between start and a pause or release; it gates pause and keeps the progress loop
     * running.
     */
    volatile boolean playing;
    private SongInfo currentSong;
    /** 当前 MediaPlayer 是否已准备好(准备好之前不能 start/seek) */
    private boolean prepared;
    /**
     * Null when registration failed, so onDestroy skips unregistering.
     */
    private PhoneStateListener phoneStateListener;

    /** 需要时启动服务 */
    public static void start(Context context) {
        context.startService(new Intent(context, AudioPlayerService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Both handlers use the main looper, so command handling and the progress loop never run
        // at the same time.
        handler = new Handler(Looper.getMainLooper(), new AudioPlayerHandlerCallback(this));
        secondHandler = new Handler(Looper.getMainLooper(), new AudioPlayerSecondHandlerCallback(this));
        // Registration lets onEventAudioAction receive commands; onDestroy undoes it first.
        EventBusHelper.getInstance().register(this);
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new AudioPlayerPhoneStateListener(this);
            // A SecurityException, or a NullPointerException when no telephony service exists,
            // lands in the catch below.
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (RuntimeException e) {
            // 没有电话权限时不跟随来电暂停
            phoneStateListener = null;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 启动服务的同时发出的播放命令可能早于注册：按 SongPlaybackManager 记下的当前歌曲补上
        SongPlaybackManager manager = SongPlaybackManager.getInstance(context);
        SongInfo song = manager.getCurrentSongInfo();
        // Only when no player exists and the manager's play state is 0, so a repeated startService
        // does not restart a song that is already loaded.
        if (mediaPlayer == null && song != null && manager.getPlayState() == 0) {
            play(song);
        }
        // START_NOT_STICKY: the system does not recreate the service after killing it, so playback
        // is not resumed automatically.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.getInstance().unregister(this);
        if (phoneStateListener != null) {
            try {
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            } catch (RuntimeException ignored) {
            }
        }
        // Clearing both handlers stops the progress loop and drops queued commands before the
        // player is released.
        handler.removeCallbacksAndMessages(null);
        secondHandler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioAction(ActionMessage message) {
        // Commands are reposted rather than handled inline, so they run in message order after the
        // current dispatch; the bundle travels as msg.obj.
        secondHandler.sendMessage(secondHandler.obtainMessage(message.getType(), message.getBundleValue()));
    }

    public SongInfo getCurrentSong() {
        return currentSong;
    }

    /** 主 handler：0 号消息报告播放进度，播放中每 500ms 一次 */
    void handleServiceMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        // The loop ends by itself once playing is false or the player is gone, because no further
        // tick is posted.
        if (mediaPlayer != null && playing) {
            Bundle data = new Bundle();
            data.putLong(DATA_KEY, mediaPlayer.getCurrentPosition());
            AudioActionSender.send(ACTION_PROGRESS, BUNDLE_KEY, data);
            // Removing first keeps only one pending tick, even if the loop was started twice.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 500);
        }
    }

    /** 第二个 handler：播放命令 */
    void handleSecondaryMessage(Message msg) {
        // A missing or non-Bundle obj leaves song null, which makes commands 1, 2 and 7 do
        // nothing.
        Bundle data = msg.obj instanceof Bundle ? (Bundle) msg.obj : null;
        SongInfo song = data == null ? null : songOf(data);
        switch (msg.what) {
            case 1:
                if (song != null) {
                    // bitrate doubles as the start offset in ms; zeroing it makes this command
                    // start from the beginning.
                    song.setBitrate(0);
                    play(song);
                }
                break;
            case 2:
                // The same hash resumes the loaded player; a different song, or no player, loads
                // the song from scratch.
                if (song != null && mediaPlayer != null && isSame(song, currentSong)) {
                    // While still preparing, or when already playing, this command changes
                    // nothing.
                    if (!playing && prepared) {
                        mediaPlayer.start();
                        playing = true;
                        handler.removeMessages(0);
                        handler.sendEmptyMessage(0);
                    }
                } else if (song != null) {
                    play(song);
                }
                break;
            case 3:
                if (mediaPlayer != null && playing) {
                    mediaPlayer.pause();
                    playing = false;
                    handler.removeMessages(0);
                } else if (mediaPlayer != null && !prepared) {
                    // 还在准备：准备好后不自动开始
                    releasePlayer();
                }
                break;
            case 7:
                if (song != null) {
                    if (mediaPlayer != null && isSame(song, currentSong) && prepared) {
                        // seekTo takes int ms; for example, bitrate 30000 jumps to 0:30 in the
                        // loaded song.
                        mediaPlayer.seekTo(song.getBitrate());
                        if (!playing) {
                            mediaPlayer.start();
                            playing = true;
                            handler.sendEmptyMessage(0);
                        }
                    } else {
                        // For a different or unprepared song, play applies the bitrate offset
                        // itself once preparation finishes.
                        play(song);
                    }
                }
                break;
            case 101:
                if (mediaPlayer != null && prepared && data != null) {
                    // The position arrives as a long under DATA_KEY and is narrowed to int ms; it
                    // is ignored until the player is prepared.
                    mediaPlayer.seekTo((int) data.getLong(DATA_KEY));
                }
                break;
            case 0:
            case 6:
                // Both 0 and 6 release the player and forget currentSong.
                stopPlayback();
                break;
            default:
                break;
        }
    }

    private static SongInfo songOf(Bundle data) {
        try {
            // The class loader must be set before reading so the parceled SongInfo can be
            // unmarshalled; any failure yields null.
            data.setClassLoader(SongInfo.class.getClassLoader());
            Object value = data.get(DATA_KEY);
            return value instanceof SongInfo ? (SongInfo) value : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean isSame(SongInfo a, SongInfo b) {
        // Matching is by hash value only, and a null hash never matches, so such a song always
        // reloads.
        return a != null && b != null && a.getHashValue() != null && a.getHashValue().equals(b.getHashValue());
    }

    /** 本地文件存在时放本地，否则放网络地址 */
    String sourceOf(SongInfo song) {
        // Priority: an existing explicit file, then the cache path when the manager reports the
        // song downloaded, then the resolved download URL; null means nothing is playable.
        if (song.getFilePath() != null && new File(song.getFilePath()).exists()) {
            return song.getFilePath();
        }
        if (SongPlaybackManager.getInstance(context).isSongDownloaded(song)) {
            // Status 1 uses the audio cache named by hash; any other status uses the recorder
            // cache named by modified time. For example, hash abc with extension mp3 gives
            // abc.mp3.
            String dir = song.getStatus() == 1 ? PathConstants.audioCacheDir : PathConstants.recorderCacheDir;
            String name = (song.getStatus() == 1 ? song.getHash() : song.getModifiedTime() + "") + "." + song.getFileExt();
            return PathUtils.getAvailableFilePath(context, dir, name);
        }
        String url = song.getDownloadUrl();
        return url == null ? null : ApiHost.resolve(url);
    }

    private void play(SongInfo song) {
        // Releasing first keeps a single MediaPlayer. currentSong is set even when the source
        // lookup then fails.
        releasePlayer();
        currentSong = song;
        String source = sourceOf(song);
        if (source == null) {
            handleSongError(song);
            return;
        }
        // Negative offsets are clamped to 0, which means no seek is made.
        final int startAt = Math.max(0, song.getBitrate());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        final AudioPlayerPreparedListener preparedListener = new AudioPlayerPreparedListener(this);
        final AudioPlayerCompletionListener completion = new AudioPlayerCompletionListener(this);
        final AudioPlayerErrorListener error = new AudioPlayerErrorListener(this);
        final AudioPlayerBufferingListener buffering = new AudioPlayerBufferingListener(this);
        final AudioPlayerInfoListener info = new AudioPlayerInfoListener(this);
        final AudioPlayerSeekCompleteListener seek = new AudioPlayerSeekCompleteListener(this);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // The seek happens here because MediaPlayer rejects seekTo before preparation.
            if (startAt > 0) {
                mp.seekTo(startAt);
            }
            // play itself never calls start; preparedListener receives the offset.
            preparedListener.onPrepared(startAt);
        });
        mediaPlayer.setOnCompletionListener(mp -> completion.onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) ->
                error.onError(extra == MediaPlayer.MEDIA_ERROR_IO || what == MediaPlayer.MEDIA_ERROR_IO ? -3 : -2));
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> buffering.onBufferingUpdate(percent));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            info.onInfo(what, extra);
            // Returning false reports the info event as not handled.
            return false;
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> seek.onSeekComplete());
        try {
            mediaPlayer.setDataSource(source);
            // prepareAsync returns at once, and the prepared lambda above fires later.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Logger.log("player", "open failed " + source + " " + e);
            error.onError(-2);
        }
    }

    /** 播放完：通知界面可以换下一首(由界面决定放什么) */
    void playNextSong() {
        handler.removeMessages(0);
        // The song is captured before releasePlayer so it can still be sent after the player is
        // gone; currentSong itself is kept.
        SongInfo song = currentSong;
        releasePlayer();
        if (song != null) {
            AudioActionSender.sendNextSong(song);
        }
    }

    /** 播放出错：停掉，并删掉坏的缓存文件以便下次重新下载 */
    void handleSongError(SongInfo song) {
        handler.removeMessages(0);
        releasePlayer();
        // The local file is deleted only when it differs from the download URL, meaning it is a
        // cached copy; otherwise the manager cleans up the song's files.
        if (song != null && song.getFilePath() != null && new File(song.getFilePath()).exists()
                && song.getDownloadUrl() != null && !song.getDownloadUrl().equals(song.getFilePath())) {
            FileUtils2.deleteFile(song.getFilePath());
        } else if (song != null) {
            SongPlaybackManager.getInstance(context).cleanupSongFiles(song);
        }
    }

    private void stopPlayback() {
        handler.removeMessages(0);
        releasePlayer();
        // Unlike completion or error, a stop also forgets the song, so a later command 2 reloads
        // it.
        currentSong = null;
    }

    private void releasePlayer() {
        // The flags are cleared first, so nothing treats the old player as usable.
        playing = false;
        prepared = false;
        if (mediaPlayer != null) {
            try {
                // reset can throw IllegalStateException in some player states; it is ignored so
                // that release still runs.
                mediaPlayer.reset();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
