/*
 * Click listener whose DebouncingOnClickListener base drops rapid repeat clicks and passes the
 * rest to doClick, which forwards the view to the dialog's onClickView.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RoomInfoDialogClickListener extends DebouncingOnClickListener {
    final RoomInfoDialog_ViewBinding binding;
    final RoomInfoDialog dialog;

    RoomInfoDialogClickListener(RoomInfoDialog_ViewBinding binding, RoomInfoDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClickView(view);
    }
}
