/*
 * Base type whose three callbacks report the current and total byte counts plus a done flag; only
 * onProgress must be implemented.
 */
package com.solnovik.heartfelt.network.progress.listener;

/**
 * 上传进度回调（在上传线程里调用）：开始时 onStart 一次，每写出一段数据 onProgress，
 * 写完时 onFinish 一次。onStart/onFinish 默认不做事，子类按需覆盖。
 */
public abstract class UploadProgressListener {

    public void onStart(long current, long total, boolean done) {
    }

    public abstract void onProgress(long current, long total, boolean done);

    public void onFinish(long current, long total, boolean done) {
    }
}
