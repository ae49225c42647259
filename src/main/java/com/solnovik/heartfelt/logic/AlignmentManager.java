/*
 * Loads each song's pitch-line file once and keeps it in a process-wide map keyed by song id.
 * loadAlignmentLine runs on the given TaskDispatcher. In the background it reuses a cached line,
 * otherwise it reads the local mal file, downloading it first when absent. The foreground step
 * passes only the song id to the callback, so the callback reads the result through getAlignment.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;

import com.solnovik.heartfelt.constant.PathConstants;
import com.solnovik.heartfelt.entity.TaskDispatcher;
import com.solnovik.heartfelt.utils.PathUtils;
import com.solnovik.heartfelt.utils.SongHttpClient;

import app.util.Logger;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 音准文件管理: 按歌曲 id 缓存读好的音准线; 加载在后台做 (先找本地 mal 缓存文件, 没有再下载),
 * 加载完 (成功与否) 在前台回调 LoadAlignmentLineCallBack, 回调里用 getAlignment 取, 失败时取到 null.
 */
public class AlignmentManager {

    public interface LoadAlignmentLineCallBack {
        /** 加载结束, 参数是歌曲 id */
        void onAlignmentLoaded(String musicId);
    }

    private static AlignmentManager instance;

    private final Context context;
    /**
     * A concurrent map, because background tasks write while the UI side reads. Only successful
     * reads are stored.
     */
    private final Map<String, PitchLineFile> cache = new ConcurrentHashMap<>();

    private AlignmentManager(Context ctx) {
        // Keeps the application context when one exists, so the long-lived singleton does not hold
        // an Activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * The first caller's context serves the whole process; contexts passed later are ignored.
     */
    public static synchronized AlignmentManager getInstance(Context ctx) {
        if (instance == null) {
            instance = new AlignmentManager(ctx);
        }
        return instance;
    }

    /** 缓存中的音准线, 没有加载或加载失败时为 null */
    public PitchLineFile getAlignment(String musicId) {
        return musicId == null ? null : cache.get(musicId);
    }

    public void loadAlignmentLine(final String url, final String musicId, TaskDispatcher dispatcher,
                                  final LoadAlignmentLineCallBack callback) {
        dispatcher.dispatch(new TaskDispatcher.Task<PitchLineFile>() {
            @Override
            protected PitchLineFile doInBackground() {
                // A cache hit returns without touching the file system.
                if (cache.containsKey(musicId)) {
                    return cache.get(musicId);
                }
                // The file name is the song id plus ".mal", so a later load of the same id finds
                // the file and skips the download.
                File file = new File(PathUtils.getAvailableFilePath(context, PathConstants.malCacheDir, musicId + ".mal"));
                try {
                    if (!file.exists()) {
                        SongHttpClient.download(url, file);
                    }
                    PitchLineFile line = PitchLineFile.read(file);
                    cache.put(musicId, line);
                    return line;
                } catch (Exception e) {
                    Logger.error("xie", "音准文件下载失败 " + e.getMessage());
                    // 读不出的文件删掉, 下次重新下载
                    file.delete();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(PitchLineFile result) {
                if (callback != null) {
                    callback.onAlignmentLoaded(musicId);
                }
            }
        });
    }
}
