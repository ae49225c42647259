/*
 * Receives the completion callback for the pitch-alignment download. It looks the file up in the
 * AlignmentManager singleton and feeds its pitches to both the activity's scorer and its pitch
 * view. When no file is found it shows a toast saying the download failed. Nothing runs if the
 * activity has no pitchScorer at the time of the callback.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

import com.solnovik.heartfelt.logic.AlignmentManager;
import com.solnovik.heartfelt.logic.PitchLineFile;
import com.solnovik.heartfelt.utils.ToastUtils;

public class KtvRoomAlignmentCallback implements AlignmentManager.LoadAlignmentLineCallBack {
    final KtvRoomActivity activity;
    final long userId;

    KtvRoomAlignmentCallback(KtvRoomActivity ktvRoomActivity, long userId) {
        this.activity = ktvRoomActivity;
        this.userId = userId;
    }

    @Override
    public void onAlignmentLoaded(String musicId) {
        // With no scorer there is nothing to feed, so this path exits silently and shows no toast
        // either.
        if (this.activity.pitchScorer != null) {
            // The lookup key is the userId as a decimal string, for example 42 becomes "42", and
            // the musicId parameter is not used.
            PitchLineFile malReader = AlignmentManager.getInstance(this.activity).getAlignment(this.userId + "");
            Logger.log("xie8888", "callback maldata " + malReader);
            if (malReader != null) {
                // The scorer and the view receive the same pitches array, which keeps scoring and
                // the drawn pitch line in step.
                this.activity.pitchScorer.setPitchInfo(malReader.pitches);
                this.activity.pitchView.setData(malReader.pitches);
                return;
            }
            // This line is reached only when the scorer exists but the lookup returned null.
            Logger.log("xie", "malReader =null 音准文件下载失败");
            ToastUtils.showLongToast(this.activity, "音准文件下载失败");
        }
    }
}
