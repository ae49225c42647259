package com.solnovik.ktv.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * The chat input panel has opened. A hide still pending from the last close is dropped, so it
 * cannot undo the layout of this open.
 */
public class KtvShowDialogListener implements DialogInterface.OnShowListener {
    final KtvRoomActivity activity;

    KtvShowDialogListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (activity.hideRunnable != null) {
            activity.mHandler.removeCallbacks(activity.hideRunnable);
        }
        activity.mic_note_iv.setVisibility(View.GONE);
    }
}
