/*
 * ButterKnife's DebouncingOnClickListener passes a click on to doClick only if it does not follow
 * an earlier one too closely; doClick hands the view to UpdateDialog.onViewClicked.
 */
package com.solnovik.heartfelt.widget;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder of the update_exit click to UpdateDialog.onViewClicked.
 */
public class UpdateExitClickListener extends DebouncingOnClickListener {
    final UpdateDialog_ViewBinding binding;
    final UpdateDialog dialog;

    UpdateExitClickListener(UpdateDialog_ViewBinding binding, UpdateDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onViewClicked(view);
    }
}
