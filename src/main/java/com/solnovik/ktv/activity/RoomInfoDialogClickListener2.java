/*
 * Click listener built on Butter Knife's debouncing base, which forwards the clicked view to the
 * room info dialog's onClickView. Rapid repeat taps are therefore filtered before they reach the
 * dialog.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RoomInfoDialogClickListener2 extends DebouncingOnClickListener {
    final RoomInfoDialog_ViewBinding binding;
    final RoomInfoDialog dialog;

    RoomInfoDialogClickListener2(RoomInfoDialog_ViewBinding binding, RoomInfoDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClickView(view);
    }
}
