/*
 * Dialog button listener with an empty onClick, so whichever button it is attached to triggers no
 * action from the activity.
 */
package com.solnovik.heartfelt.ui.common;

import android.content.DialogInterface;

public class WebViewDialogCancelListener implements DialogInterface.OnClickListener {
    final WebViewActivity activity;

    WebViewDialogCancelListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
