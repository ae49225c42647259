/*
 * Positive-button handler for the permission-error dialog built by XQRoomZegoCallback; it finishes
 * the host activity of the callback's fragment and ignores every other button.
 */
package com.solnovik.ktv.activity;

import android.content.DialogInterface;

public class ZegoErrorDialogListener implements DialogInterface.OnClickListener {
    final XQRoomZegoCallback viewHolder;

    ZegoErrorDialogListener(XQRoomZegoCallback viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            viewHolder.fragment.getActivity().finish();
        }
    }
}
