/*
 * Reports a ResultCallback outcome to the activity's work handler as message 100 on success or 101
 * on error.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.ui.BaseActivity;

public class AuditPlatformSuccessCallback implements ResultCallback {
    final AuditPlatformActivity activity;

    AuditPlatformSuccessCallback(AuditPlatformActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int error_code) {
        ((BaseActivity) activity).mWorkHandler.sendEmptyMessage(101);
    }

    @Override
    public void onSuccess(String aliyunObjName) {
        // The flag is set before message 100 is posted, so the handler already finds the front
        // card marked as uploaded when it runs.
        activity.frontCardUploaded = true;
        ((BaseActivity) activity).mWorkHandler.sendEmptyMessage(100);
    }

}
