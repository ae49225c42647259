/*
 * Handles the buttons of the add-to-blacklist confirmation dialog that HomePageOperationListener
 * builds, and reaches the activity through that owner.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.content.DialogInterface;

public class AddBlacklistConfirmListener implements DialogInterface.OnClickListener {
    final HomePageOperationListener owner;

    AddBlacklistConfirmListener(HomePageOperationListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only the positive button acts; the negative button or a dismissal falls through and
        // changes nothing.
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.activity.addToBlackList();
                break;
        }
    }
}
