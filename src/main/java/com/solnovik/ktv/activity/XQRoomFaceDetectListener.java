/*
 * Logs face-tracking changes from BeautyRenderer for the XQ room. When no face is present, it maps
 * three known status codes to string resources and logs the matching text. Otherwise it logs that
 * a face was detected.
 */
package com.solnovik.ktv.activity;

import beauty.render.BeautyRenderer;
import app.util.Logger;

public class XQRoomFaceDetectListener implements BeautyRenderer.OnTrackingStatusChangedListener {
    final XQRoomFragment fragment;

    XQRoomFaceDetectListener(XQRoomFragment xQRoomFragment) {
        this.fragment = xQRoomFragment;
    }

    @Override
    public void onTrackingStatusChanged(int status, int faceCount) {
        // Zero or negative counts both count as no face.
        if (faceCount <= 0) {
            int resId = 0;
            if (status == 1024) {
                resId = 2131755213;
            } else if (status == 32768) {
                resId = 2131756129;
            } else if (status == 8) {
                resId = 2131756130;
            }
            // Any status other than the three codes leaves resId at 0, so nothing is logged.
            if (resId > 0) {
                Logger.log("beauty", this.fragment.getResources().getString(resId));
            }
            // The return keeps the face-detected log from running when no face is present.
            return;
        }
        Logger.log("beauty", "检测到人脸");
    }
}
