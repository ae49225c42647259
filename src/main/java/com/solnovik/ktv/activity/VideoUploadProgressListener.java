/*
 * Turns uploaded byte counts into a whole percentage for the activity's progress dialog, keeping
 * the last shown value in the activity's uploadProgress.
 */
package com.solnovik.ktv.activity;

import android.text.Html;

import com.solnovik.heartfelt.network.progress.listener.UIProgressCallback;

/**
 * 视频上传进度：在主线程把百分比写进上传对话框，百分比不变时不刷新.
 */
public class VideoUploadProgressListener extends UIProgressCallback {
    final VideoRecorderActivity activity;

    VideoUploadProgressListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUIProgress(long current, long total, boolean done) {
        // A zero or negative total is skipped, which also keeps the division below from dividing
        // by zero.
        if (total <= 0) {
            return;
        }
        // Multiplying before dividing, in long, keeps the fraction: 512 of 2048 bytes gives 51200
        // / 2048 = 25.
        int progress = (int) (current * 100 / total);
        if (progress == activity.uploadProgress) {
            return;
        }
        activity.uploadProgress = progress;
        activity.progressDialog.setMessage(Html.fromHtml("正在上传 <br> 请稍后... <font color='#fd5245'>" + progress + "%</font>"));
    }
}
