/*
 * Handles the exit dialog's buttons, and only the positive button acts: it sets the application's
 * exit state, clears every fragment from the activity's support fragment manager and hides the
 * gift layout. The negative and neutral buttons have no effect.
 */
package com.solnovik.heartfelt.ui.common;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;

public class WebViewExitDialogListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    WebViewExitDialogListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SingApplication.exitState = 9;
            CommonUtils.clearFragments(this.activity.getSupportFragmentManager());
            this.activity.giftLayoutView.hide();
        }
    }
}
