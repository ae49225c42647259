/*
 * Lazily created singleton holding the application context, or the given context when that is
 * null. cancelAll only forwards to DownloadManager2.stopAll for that context, so what stopping
 * does is decided there.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;

/**
 * 歌房里开始的后台任务 (点歌后的伴奏下载) 的管理: 离开歌房释放资源时 cancelAll 把它们全部取消,
 * 已下载的部分留着续传.
 */
public class RoomTaskManager {

    private static RoomTaskManager instance;

    private final Context context;

    private RoomTaskManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RoomTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new RoomTaskManager(context);
        }
        return instance;
    }

    /** 取消所有还在进行的下载任务 */
    public void cancelAll() {
        DownloadManager2.getInstance(context).stopAll();
    }
}
