/*
 * Logs face-tracking updates from the beauty renderer under the "beauty" tag, using the owning
 * activity only to resolve string resources.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

import beauty.render.BeautyRenderer;

import com.solnovik.heartfelt.R;

public class ExclusiveRoomBeautyTrackingListener implements BeautyRenderer.OnTrackingStatusChangedListener {
    final ExclusiveRoomActivity activity;

    ExclusiveRoomBeautyTrackingListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTrackingStatusChanged(int status, int faces) {
        if (faces <= 0) {
            int strid = 0;
            // Exact equality is used, so a status that matches none of the three codes leaves
            // strid at 0 and nothing is logged for the no-face case.
            if (status == 1024) {
                strid = R.string.beauty_state_tongue_missing;
            } else if (status == 32768) {
                strid = R.string.beauty_state_eyes_missing;
            } else if (status == 8) {
                strid = R.string.beauty_state_nose_missing;
            }

            if (strid > 0) {
                Logger.log("beauty", activity.getResources().getString(strid));
            }
        } else {
            Logger.log("beauty", "检测到人脸");
        }

    }
}
