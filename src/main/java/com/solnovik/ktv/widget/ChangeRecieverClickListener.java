/*
 * A Butter Knife debounced click listener that forwards each click it passes through to the
 * dialog's onClickView.
 */
package com.solnovik.ktv.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChangeRecieverClickListener extends DebouncingOnClickListener {
    private final ChangeRecieverDialog_ViewBinding binding;
    private final ChangeRecieverDialog dialog;

    ChangeRecieverClickListener(ChangeRecieverDialog_ViewBinding binding, ChangeRecieverDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
        dialog.onClickView(v);
    }
}
