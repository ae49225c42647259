/*
 * Dialog click listener that acts only on the positive button: it sets a shared application field,
 * opens the pay dialog with the activity's fragment manager, then hides the gift layout.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.content.DialogInterface;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;

public class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final HomePageActivity activity;

    ConfirmDialogClickListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Negative and neutral buttons fall through, so nothing happens for them.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            SingApplication.versionCode2 = 8;
            CommonUtils.showPayDialogNoCallback(activity.getSupportFragmentManager());
            activity.roomGiftLayoutView.hideGiftLayout();
        }
    }
}
