/*
 * Adapts UploadUtils image-upload notifications to a ResultCallback held together with an
 * AuditPlatformActivity; on success the upload's result string is handed unchanged to the
 * callback's onSuccess.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.utils.UploadUtils;

public class AuditUploadCallback implements UploadUtils.OnUploadImgCallback {
    final AuditPlatformActivity activity;
    final ResultCallback callback;

    AuditUploadCallback(AuditPlatformActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String s) {
        callback.onSuccess(s);
    }

    @Override
    public void onProgress(int i) {
        callback.onError(i);
    }
}
