/*
 * Dialog click handler that keeps a reference to the fragment but does nothing on a click,
 * whichever button was pressed.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class XQRoomEmptyDialogListener implements DialogInterface.OnClickListener {
    final XQRoomFragment fragment;

    XQRoomEmptyDialogListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
