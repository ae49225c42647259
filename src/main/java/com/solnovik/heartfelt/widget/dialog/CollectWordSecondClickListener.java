/*
 * Sends a debounced click to CollectWordDialog.onClick, which works out the action from the
 * clicked view's id. DebouncingOnClickListener drops a rapid repeat before doClick runs.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CollectWordSecondClickListener extends DebouncingOnClickListener {
    final CollectWordDialog_ViewBinding binding;
    final CollectWordDialog dialog;

    CollectWordSecondClickListener(CollectWordDialog_ViewBinding collectWordDialog_ViewBinding, CollectWordDialog collectWordDialog1) {
        binding = collectWordDialog_ViewBinding;
        dialog = collectWordDialog1;
    }

    @Override
    public void doClick(View view) {
        dialog.onClick(view);
    }
}
