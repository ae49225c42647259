/*
 * Turns the outcome of a ResultCallback operation into a message on the activity's work handler:
 * 201 on error and 200 on success.
 */
package com.solnovik.heartfelt.ui.personal;

import com.solnovik.heartfelt.ui.BaseActivity;

public class AuditPlatformMessageCallback implements ResultCallback  {
    final AuditPlatformActivity activity;

    AuditPlatformMessageCallback(AuditPlatformActivity activity) {
        this.activity = activity;
    }

    /**
     * Both the error code and the object name are dropped; only the message number reaches the
     * handler.
     */
    @Override
    public void onError(int error_code) {
        ((BaseActivity) activity).mWorkHandler.sendEmptyMessage(201);
    }

    @Override
    public void onSuccess(String aliyunObjName) {
        ((BaseActivity) activity).mWorkHandler.sendEmptyMessage(200);
    }

}
