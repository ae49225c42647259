/*
 * Click handler for the upload progress dialog: any button shows the play button again and cancels
 * the upload call if one has been started.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;
import android.view.View;

public class VideoUploadCancelListener implements DialogInterface.OnClickListener {
    final VideoRecorderActivity activity;

    VideoUploadCancelListener(VideoRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.ivPlay.setVisibility(View.VISIBLE);
        if (activity.uploadCall != null) {
            activity.uploadCall.cancel();
        }
    }
}
