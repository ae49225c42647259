/*
 * Debounced click handler that the binding class attaches to the refresh text. A click calls the
 * dialog's onClick, which requests a new slide image.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RefreshClickListener extends DebouncingOnClickListener {
    final SwipeValidDialog_ViewBinding binding;
    final SwipeValidDialog dialog;

    RefreshClickListener(SwipeValidDialog_ViewBinding binding, SwipeValidDialog dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick();
    }
}
