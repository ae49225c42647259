/*
 * Keeps a playback state and turns play, pause, queue and stop requests into commands sent through
 * AudioActionSender, while the current song itself is held in ConfigInfo. playSong starts
 * AudioPlayerService if it is not running, stores the song's hash value as the ConfigInfo title
 * and the song as current, then sends play commands. getCurrentSongInfo treats the stored song as
 * current only while that title still matches its hash value. Downloaded files are found by hash
 * in the audio cache, or by modification time in the recorder cache.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.db.util.DownloadThreadInfoDB;
import com.solnovik.heartfelt.entity.AudioActionSender;
import com.solnovik.heartfelt.entity.ConfigInfo;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.service.AudioPlayerService;
import com.solnovik.heartfelt.utils.FileUtils2;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.TimeFormatter;

import java.io.File;

public class SongPlaybackManager {
    /**
     * Static, so each constructor call overwrites it for every instance.
     */
    private static Context appContext;
    private static SongPlaybackManager instance;

    /**
     * 播放状态
     * 0 正在播放
     * 1 暂停
     * 2 停止
     * 4 待播
     */
    private int playState = 2;

    /**
     * The constructor is public, so it can create instances apart from the one getInstance caches.
     */
    public SongPlaybackManager(Context activityContext) {
        appContext = activityContext;
    }

    /**
     * Only the first call's context is used to build the cached instance.
     */
    public static synchronized SongPlaybackManager getInstance(Context context) {
        if (instance == null) {
            instance = new SongPlaybackManager(context);
        }
        return instance;
    }

    /**
     * 歌曲是否下载
     */
    public boolean isSongDownloaded(SongInfo song) {
        if (song == null) return false;
        boolean isDownloaded = false;
        // Status 1 looks for "hash.ext" in the audio cache; every other status looks for
        // "modifiedTime.ext" in the recorder cache.
        if (song.getStatus() == 1) {
            String hash = song.getHash();
            String musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.audioCacheDir, hash + "." + song.getFileExt());
            File file = new File(musicPath);
            isDownloaded = file.exists();
        } else {
            String fileName = song.getModifiedTime() + "";
            String musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.recorderCacheDir, fileName + "." + song.getFileExt());
            File file = new File(musicPath);
            if (file.exists()) {
                isDownloaded = true;
            }
        }
        return isDownloaded;
    }

    /**
     * 播放当前歌曲
     */
    public synchronized void playCurrentSong() {
        // With no current song it sends a stop instead.
        SongInfo curSongInfo = getCurrentSongInfo();
        if (curSongInfo != null) {
            AudioActionSender.sendPlayNow(curSongInfo);
        } else {
            AudioActionSender.sendStop(true);
        }
    }

    /**
     * 新增歌曲到播放列表
     */
    public synchronized void queueSong(SongInfo song) {
        // Sets the state to 4 (waiting to play) before handing the song to the sender.
        playState = 4;
        AudioActionSender.sendQueueSong(song);
    }

    /**
     * 停止歌曲
     */
    public synchronized void resetPlayState() {
        playState = 2;
        AudioActionSender.sendClearPlaylist();
    }

    /**
     * 获取当前播放歌曲
     */
    public synchronized SongInfo getCurrentSongInfo() {
        ConfigInfo cfg = ConfigInfo.getInstance();
        String title = cfg.getTitle();
        SongInfo curSongInfo = ConfigInfo.getInstance().getCurrentSongInfo();
        // A stored song whose hash value differs from the saved title is reported as null.
        if (curSongInfo != null && !title.equals(ConfigInfo.getInstance().getCurrentSongInfo().getHashValue())) {
            curSongInfo = null;
        } else {
            curSongInfo = ConfigInfo.getInstance().getCurrentSongInfo();
        }
        return curSongInfo;
    }

    /**
     * 暂停播放
     */
    public synchronized void pausePlayback() {
        playState = 1;
        AudioActionSender.sendShowPauseTips(false);
    }

    /**
     * 播放歌曲
     */
    public void playSong(SongInfo music) {
        boolean alreadyPlaying = false;
        if (!TimeFormatter.isServiceRunning(appContext, "com.solnovik.heartfelt.service.AudioPlayerService")) {
            AudioPlayerService.start(appContext);
        }
        // A play-now command is also sent when the state is 2 (stopped) or a different song id is
        // current.
        if (playState == 2) {
            alreadyPlaying = true;
        }
        SongInfo curSongInfo = getCurrentSongInfo();
        if (curSongInfo != null && curSongInfo.getSongId() != music.getSongId()) {
            alreadyPlaying = true;
        }
        ConfigInfo cfg = ConfigInfo.getInstance();
        // The title set here is what getCurrentSongInfo later compares with the current song's
        // hash value.
        cfg.setTitle(music.getHashValue()); //歌曲hash
        cfg.setCurrentSongInfo(music);
        cfg.getCurrentSongInfo().setBitrate(music.getBitrate());
        cfg.save();
        if (alreadyPlaying) {
            // now is the same object as music, so the bitrate reset to 0 also applies to the song
            // later passed to sendPlaySong.
            SongInfo now = music;
            now.setBitrate(0);
            AudioActionSender.sendPlayNow(now);
        }
        // The state becomes 0 (playing) whether or not the play-now command was sent.
        playState = 0;
        AudioActionSender.sendPlaySong(music);
    }

    /**
     * 清除缓存的音乐文件
     */
    public void cleanupSongFiles(SongInfo music) {
        // Status 2 uses the recorder cache name "modifiedTime.ext", and other statuses use
        // "hash.ext" in the audio cache. If the cached file exists it is deleted; otherwise the
        // download record is deleted, but only when no ".temp" file exists either.
        if (music.getStatus() == 2) {
            String fileName = music.getModifiedTime() + "";
            String musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.recorderCacheDir, fileName + "." + music.getFileExt());
            File file = new File(musicPath);
            if (file.exists()) {
                FileUtils2.deleteFile(musicPath);
            } else {
                musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.tempDir, fileName + ".temp");
                file = new File(musicPath);
                if (!file.exists()) {
                    DownloadThreadInfoDB.delete(appContext, music.getModifiedTime() + "", DownloadManager2.DOWNLOAD_TYPE);
                }
            }
        } else {
            String hash = music.getHash();
            String musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.audioCacheDir, hash + "." + music.getFileExt());
            File file = new File(musicPath);
            if (file.exists()) {
                FileUtils2.deleteFile(musicPath);
            } else {
                musicPath = PathUtils.getAvailableFilePath(appContext, PathConstants.tempDir, music.getHashValue() + ".temp");
                file = new File(musicPath);
                if (!file.exists()) {
                    DownloadThreadInfoDB.delete(appContext, music.getHashValue(), DownloadManager2.DOWNLOAD_TYPE);
                }
            }
        }
    }

    /**
     * Values are 0 playing, 1 paused, 2 stopped and 4 waiting; it starts at 2.
     */
    public int getPlayState() {
        return playState;
    }
}
