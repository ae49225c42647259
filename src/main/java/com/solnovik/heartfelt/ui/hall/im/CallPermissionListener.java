/*
 * Runs once CALL_PHONE is granted and passes the span's own number to dialNumber, so the
 * confirmation dialog appears only after the permission is granted.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.Context;

import com.solnovik.heartfelt.utils.PermissionManager;

public class CallPermissionListener implements PermissionManager.PermissionListener {

    final CustomMessageItemProvider.PhoneSpan span;
    final Context context;

    CallPermissionListener(CustomMessageItemProvider.PhoneSpan span, Context context) {
        this.span = span;
        this.context = context;
    }

    @Override
    public void onPermissionGranted() {
        span.dialNumber(context, span.number);
    }

}
