/*
 * Handles the fragment's authentication prompt: the negative button only closes the dialog, while
 * the positive one opens the auth-info editing screen for the current user's phone, clears the
 * global downloading flag, then closes the dialog.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.content.DialogInterface;

import com.solnovik.heartfelt.constant.RuntimeState;
import com.solnovik.heartfelt.logic.UserManager;
import com.solnovik.heartfelt.ui.personal.AuthInfoEditActivity;

public class AuthDialogClickListener implements DialogInterface.OnClickListener {
    final MineFragment mineFragment;

    AuthDialogClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface , int i) {
        // Any other button code, such as neutral, falls through with no action and leaves the
        // dialog open.
        switch (i){
            case DialogInterface.BUTTON_NEGATIVE:
                dialogInterface.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                AuthInfoEditActivity.start(mineFragment.getContext(),UserManager.getPhone());
                RuntimeState.isDownloading = false;
                dialogInterface.dismiss();
                break;
        }
    }
}
