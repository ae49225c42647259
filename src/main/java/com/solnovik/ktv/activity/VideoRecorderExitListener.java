package com.solnovik.ktv.activity;

import android.app.Activity;
import android.content.DialogInterface;

import com.solnovik.ktv.live.ZegoRoomManager;

/**
 * A dialog button handler that leaves the video recorder. It sets the activity result when needed,
 * turns off the ZegoRoomManager preview and finishes the activity. The which argument is ignored,
 * so any button this listener is attached to exits.
 */
public class VideoRecorderExitListener implements DialogInterface.OnClickListener {
    final VideoRecorderActivity activity;

    VideoRecorderExitListener(VideoRecorderActivity videoRecorderActivity) {
        this.activity = videoRecorderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // RESULT_OK is set only while uploading; otherwise the caller gets the
        // default result.
        if (this.activity.isUploading) {
            this.activity.setResult(Activity.RESULT_OK);
        }
        // The preview is switched off before finish, so it does not keep running after the
        // recorder closes.
        ZegoRoomManager.getInstance().switchPreview(false);
        this.activity.finish();
    }
}
