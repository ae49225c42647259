/*
 * Handles the record button's events for VideoRecorderActivity. A start begins Zego recording of
 * both tracks, a recording that is too short shows a notice, and a finished recording switches the
 * screen into review mode and loads the saved file into the player. Every method writes straight
 * into the activity's views and fields.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.heartfelt.R;
import com.solnovik.ktv.live.RecordManager;
import com.solnovik.ktv.live.ZegoRoomManager;
import com.solnovik.ktv.widget.CameraRecordView;
import com.zego.zegoavkit2.mediarecorder.ZegoMediaRecordType;

public class VideoRecorderLongClickListener implements CameraRecordView.OnLongClickListener {
    final VideoRecorderActivity activity;

    VideoRecorderLongClickListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordTooShort(int time) {
        // Restores the idle button icon and shows the shared dialog with a null click listener;
        // the 20-second text is fixed and does not use time.
        ZegoRoomManager.getInstance().switchPreview(false);
        activity.cameraRecord.setImageDrawable(activity.getDrawable(R.mipmap.camera_record2));
        activity.ivTip.setVisibility(View.GONE);
        activity.progressDialog.setMessage("视频时长不足20秒\n请重新录制");
        activity.progressDialog.setBtnMessage("知道了");
        activity.progressDialog.setOnClickListener(null);
        activity.progressDialog.show();

    }

    @Override
    public void onRecordStart() {
        // Clearing the drawable removes the idle icon while recording runs.
        activity.cameraRecord.setImageDrawable(null);
        activity.ivTip.setVisibility(View.GONE);
        ZegoRoomManager.getInstance().startRecording(ZegoMediaRecordType.BOTH);
    }

    @Override
    public void onRecordFinished() {
        // Hides the camera and record button and shows the review layer with the play button.
        ZegoRoomManager.getInstance().switchPreview(true);
        activity.cameraRecord.setImageDrawable(activity.getDrawable(R.mipmap.camera_record2));
        activity.ivTip.setVisibility(View.GONE);
        activity.rlWaitUpload.setVisibility(View.VISIBLE);
        activity.ivPlay.setVisibility(View.VISIBLE);

        activity.cameraRecord.setVisibility(View.GONE);
        activity.textureView.setVisibility(View.GONE);

        activity.plTextureView.setVisibility(View.VISIBLE);
        // videoPath comes from RecordManager's storage path; uploadVideo later checks that this
        // file exists.
        activity.videoPath = RecordManager.getInstance().getStoragePath();
        activity.plTextureView.setVideoPath(activity.videoPath);
        activity.plTextureView.start();
        // Playback starts and VideoPauseRunnable pauses it 300 ms later, so the clip holds near
        // its start until iv_play is tapped.
        activity.plTextureView.postDelayed(new VideoPauseRunnable(this), 300);

    }
}
