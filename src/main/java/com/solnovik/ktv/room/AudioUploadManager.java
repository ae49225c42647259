/*
 * Keeps a first-in first-out queue of recorded songs and uploads them one at a time through
 * HttpUploader. enqueue adds a song whose local file exists. It starts the head of the queue only
 * while the static ready flag is true, and clears that flag before the upload begins.
 * OpusUploadCallback sets ready back to true on failure or on any response, then calls
 * enqueue(null), which starts the next waiting song. For example, enqueuing A and then B while
 * idle uploads A at once, and B only after A's callback has run.
 */
package com.solnovik.ktv.room;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.entity.SongInfo;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.net.http.HttpUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.util.Logger;

/**
 * 用户作品音频上传队列：同一时间只上传一个作品，上一个结束后再上传下一个.
 */
public class AudioUploadManager extends BaseRoomManager {

    private static AudioUploadManager instance;
    private LinkedList<SongInfo> pendingSongs;
    /**
     * Shared with OpusUploadCallback: false while an upload is in flight, true when the queue may
     * start the next one.
     */
    static boolean ready = true;
    static Context appContext;

    private HandlerThread workerThread;
    private Handler workerHandler;

    private AudioUploadManager(Context appContext) {
        this.appContext = appContext;
        this.pendingSongs = new LinkedList<>();
        workerThread = new HandlerThread("downloadAudioThread", Process.THREAD_PRIORITY_BACKGROUND);
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public static AudioUploadManager getInstance() {
        if (instance == null) {
            instance = new AudioUploadManager(SingApplication.getInstance());
        }
        return instance;
    }


    /**
     * 本地音频文件存在时把作品加入队列；当前没有上传进行时开始上传队首的作品.
     *
     * @see SongInfo
     */
    public void enqueue(SongInfo songInfo) {

        //判断文件是否存在
        if (songInfo != null && !TextUtils.isEmpty(songInfo.getFilePath()) && new File(songInfo.getFilePath()).exists()) {
            // Null songs, songs without a path and songs whose file is missing are dropped here.
            // The queue is still checked below, which is how enqueue(null) drains the next song.
            pendingSongs.add(songInfo);
        }

        //先判断队列是否有待上传的歌曲对象
        if ((pendingSongs.peek() != null) && ready) {
            // Cleared before polling, so a second enqueue that arrives during this upload only
            // appends and waits.
            ready = false;
            SongInfo waitingSong = pendingSongs.poll();
            uploadOpus(waitingSong);
        }
    }

    @Override
    public void unregister() {

    }

    /**
     * 真正执行网络上传逻辑
     */
    private void uploadOpus(SongInfo waitingSong) {
        OpusUploadListener listener = new OpusUploadListener(this);
        Map<String, String> params = new HashMap<>();

        params.put("songID", waitingSong.getSongId() + "");
        params.put("webToken",UserManager.getLoginInfo().getWebToken());
        params.put("userNickName", UserManager.getUserName());
        params.put("userHeadImg", UserManager.getMidAvatarUrl());

        params.put("m4aFilesize", "3000");
        params.put("m4aFileduration", "11111");
        params.put("fromType", "2");
        params.put("score", String.valueOf(waitingSong.getPosition()));
        // opusId and rank are sent only when positive, so a zero or negative value leaves that
        // field out of the form.
        if (waitingSong.getModifiedTime() > 0) {
            params.put("opusId", String.valueOf(waitingSong.getModifiedTime()));
        }
        if (waitingSong.getQuality() > 0) {
            params.put("rank", String.valueOf(waitingSong.getQuality()));
        }
        params.put("realSingTime", waitingSong.getStartTime()+ "");

        Logger.info("works", "作品分数" + waitingSong.getPosition() + "作品ID：" + waitingSong.getModifiedTime() + "--实际发声的时长： "+waitingSong.getStartTime());
        List<String> files = new ArrayList<>();
        // The single uploaded file is the song's local recording, the same path that
        // OpusUploadCallback later copies and deletes.
        files.add(waitingSong.getFilePath());

        // The callback carries this song so it can move the uploaded file once the server returns
        // an opus id. The listener only receives transfer progress.
        HttpUploader.upload("https://hall.web.example/hall/userUploadOpusV2", params, files, listener, new OpusUploadCallback(this,waitingSong));
    }
}
