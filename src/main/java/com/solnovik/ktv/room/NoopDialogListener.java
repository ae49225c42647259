/*
 * Dialog click listener whose onClick ignores the click, for buttons needing no action.
 */
package com.solnovik.ktv.room;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {

    NoopDialogListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
