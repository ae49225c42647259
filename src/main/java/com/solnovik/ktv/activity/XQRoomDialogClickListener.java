/*
 * Handles the two-button dialog in XQRoomFragment: positive moves to the next room, negative
 * closes the hosting activity.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class XQRoomDialogClickListener implements DialogInterface.OnClickListener {
    final XQRoomFragment fragment;

    XQRoomDialogClickListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            if (fragment.roomListener != null) {
                // Positive does nothing if no roomListener is set. Otherwise the current room id
                // is passed so the listener can drop it before switching.
                fragment.roomListener.onNextRoom(fragment.roomParams.roomId);
            }
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            // Negative finishes the whole activity rather than only the fragment.
            fragment.getActivity().finish();
        }
    }
}
