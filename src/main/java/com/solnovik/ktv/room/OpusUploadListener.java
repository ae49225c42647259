/*
 * Progress listener handed to HttpUploader for each queued song. Start and finish are forwarded to
 * the base class, and progress updates are ignored.
 */
package com.solnovik.ktv.room;

import com.solnovik.heartfelt.network.progress.listener.UploadProgressListener;

public class OpusUploadListener  extends UploadProgressListener {

    final AudioUploadManager manager;

    OpusUploadListener(AudioUploadManager downloader) {
        this.manager = downloader;
    }

    @Override
    public void onStart(long total, long connects_time, boolean done) {
        super.onStart(total, connects_time, done);
    }

    @Override
    public void onFinish(long filesize, long finish_time, boolean done) {
        super.onFinish(filesize, finish_time, done);
    }

    @Override
    public void onProgress(long current, long total, boolean done) {

    }
}
