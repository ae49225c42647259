/*
 * Dialog click listener for the home page that keeps the activity, but its onClick body is empty,
 * so pressing this button runs no code of its own.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final HomePageActivity activity;

    CancelDialogClickListener(HomePageActivity homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {

    }
}
