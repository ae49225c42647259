package com.solnovik.heartfelt.ui.hall;

import com.solnovik.heartfelt.utils.UploadUtils;

/**
 * Hands the room-cover upload result to the activity on its UI thread. A failure (status code
 * in onProgress) passes null, so the activity only closes its loading dialog.
 */
public class RoomCoverUploadCallback implements UploadUtils.OnUploadImgCallback {
    final ExclusiveRoomCoverActivity activity;

    RoomCoverUploadCallback(ExclusiveRoomCoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.handleUploadResult(url);
            }
        });
    }

    @Override
    public void onProgress(int statusCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.handleUploadResult(null);
            }
        });
    }
}
