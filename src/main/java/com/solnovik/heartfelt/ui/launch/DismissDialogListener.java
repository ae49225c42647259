package com.solnovik.heartfelt.ui.launch;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    /** The screen that showed the dialog; only kept, never used. */
    final Object activity;

    public DismissDialogListener(Object activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
