/*
 * Click listener for the btn_update view; each accepted click is handed, with the clicked view, to
 * the dialog's onViewClicked.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder of the btn_update click to UpdateDialog.onViewClicked.
 */
public class BtnUpdateClickListener extends DebouncingOnClickListener {
    final UpdateDialog_ViewBinding binding;
    final UpdateDialog dialog;

    BtnUpdateClickListener(UpdateDialog_ViewBinding binding, UpdateDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        // The base class drops repeat clicks that arrive before its reset runs.
        dialog.onViewClicked(view);
    }
}
