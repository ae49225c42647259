package com.solnovik.heartfelt.ui.launch;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    final GuaGuaLoginActivity activity;

    DismissDialogListener(GuaGuaLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
        }
    }
}
