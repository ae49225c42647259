/*
 * Closes the hosting activity when the exit dialog's positive button is pressed; every other
 * button leaves the room open.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class XQRoomExitDialogListener implements DialogInterface.OnClickListener {

    final XQRoomFragment fragment;

    XQRoomExitDialogListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The fragment finishes its whole activity rather than only removing itself.
            fragment.getActivity().finish();
        }
    }
}
