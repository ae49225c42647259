package com.solnovik.ktv.activity;

import android.content.DialogInterface;

/**
 * The chat input panel has closed. The room layout is reset 200 ms later by hideRunnable, after
 * the keyboard has gone; only one reset is kept pending.
 */
public class KtvDismissDialogListener implements DialogInterface.OnDismissListener {
    final KtvRoomActivity activity;

    KtvDismissDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activity.hideRunnable != null) {
            activity.mHandler.removeCallbacks(activity.hideRunnable);
            activity.mHandler.postDelayed(activity.hideRunnable, 200L);
        }
    }
}
