package com.solnovik.heartfelt.ui.hall;

import android.content.DialogInterface;

import com.eldanex.live.lib.widget.app.ActivityStack;

/**
 * Exit dialog of the home screen: the confirm button closes every screen of the app; the other
 * button just closes the dialog.
 */
public class BackPressListener implements DialogInterface.OnClickListener {
    final MainHomeActivity activity;

    BackPressListener(MainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityStack.finishAll();
        }
    }
}
