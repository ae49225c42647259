/*
 * Posts each upload callback to a Handler on the main looper, so subclasses may touch views in the
 * onUI methods; only onUIProgress must be implemented. The arguments are captured as finals, and
 * posts run in the order they were made. The main thread therefore sees start, progress and finish
 * in the order the upload thread emitted them.
 */
package com.solnovik.heartfelt.network.progress.listener;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程回调的上传进度：把上传线程里的 onStart/onProgress/onFinish
 * 转到主线程的 onUIStart/onUIProgress/onUIFinish。
 */
public abstract class UIProgressCallback extends UploadProgressListener {
    /**
     * Bound to the main looper explicitly, so an instance can be created on any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onStart(final long current, final long total, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIStart(current, total, done);
            }
        });
    }

    @Override
    public void onProgress(final long current, final long total, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIProgress(current, total, done);
            }
        });
    }

    @Override
    public void onFinish(final long current, final long total, final boolean done) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUIFinish(current, total, done);
            }
        });
    }

    public void onUIStart(long current, long total, boolean done) {
    }

    public abstract void onUIProgress(long current, long total, boolean done);

    public void onUIFinish(long current, long total, boolean done) {
    }
}
