/*
 * Singleton front for lyrics. loadLyrics only wraps its arguments in a LyricsLoadTask and hands it
 * to the caller's dispatcher. getReader reads results back from a static map of soft references
 * keyed by hash. The context, the map and position are package-visible so that task can use them.
 * isLyricDownloaded checks the map first, then the lyrics cache directory.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.utils.PathUtils;
import com.zlm.hp.lyrics.LyricsReader;
import com.zlm.hp.lyrics.utils.LyricsUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 歌词管理：按 hash 缓存读好的歌词(软引用)，加载交给 LyricsLoadTask 在后台做(先找本地歌词文件，
 * 没有再下载)，加载完回调 LoadLyricsCallBack，没有回调时广播 hash。
 */
public class LyricsManager {

    public interface LoadLyricsCallBack {
        /** 加载结束(成功与否都回调)，参数是歌词的 hash */
        void onLyricsLoaded(String hash);
    }

    static Context context;
    static final Map<String, SoftReference<LyricsReader>> readerCache = new ConcurrentHashMap<>();
    private static LyricsManager instance;

    /** 歌曲总长(ms)，作为最后一句歌词的结束时间 */
    long position;

    private LyricsManager(Context ctx) {
        // Keeps the application context when one exists, so the static field does not hold on to
        // an Activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static synchronized LyricsManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new LyricsManager(ctx);
        }
        return instance;
    }

    /**
     * 加载歌词。songName 是本地歌词文件名(不含扩展名)，url 是下载地址，hash 是缓存键。
     */
    public void loadLyrics(String songName, String url, String hash, boolean forceDownload,
                           TaskDispatcher dispatcher, LoadLyricsCallBack callback) {
        dispatcher.dispatch(new LyricsLoadTask(this, songName, hash, url, forceDownload, callback));
    }

    /** 缓存中的歌词，没有或已被回收时为 null */
    public LyricsReader getReader(String hash) {
        if (hash == null) {
            return null;
        }
        SoftReference<LyricsReader> ref = readerCache.get(hash);
        if (ref == null) {
            return null;
        }
        LyricsReader reader = ref.get();
        // A reference the collector has cleared is removed when it is read, so that hash can be
        // loaded and cached again.
        if (reader == null) {
            readerCache.remove(hash);
        }
        return reader;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    /** 清空歌词缓存 */
    public void clear() {
        readerCache.clear();
    }

    /** 歌曲的歌词是否已在缓存或本地歌词目录里 */
    public boolean isLyricDownloaded(SongInfo songInfo) {
        if (songInfo == null) {
            return false;
        }
        if (getReader(songInfo.getLyricsHash()) != null) {
            return true;
        }
        // LyricsUtils.getLrcFile finds the file from the song's lyrics path and the available
        // lyrics cache directory. A null result or a missing file counts as not downloaded.
        File file = LyricsUtils.getLrcFile(songInfo.getLyricsPath(),
                PathUtils.getAvailableFilePath(context, PathConstants.lyricsCacheDir, null));
        return file != null && file.exists();
    }
}
