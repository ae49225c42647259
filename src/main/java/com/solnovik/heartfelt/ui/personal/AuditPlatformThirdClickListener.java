/*
 * Relays each debounced click from ButterKnife's base listener to the audit activity's
 * onViewClicked, passing the clicked view along.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuditPlatformThirdClickListener extends DebouncingOnClickListener {
    final AuditPlatformActivity_ViewBinding binding;
    final AuditPlatformActivity activity;

    AuditPlatformThirdClickListener(AuditPlatformActivity_ViewBinding binding, AuditPlatformActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only after the base class's debounce check lets the click through.
        this.activity.onViewClicked(view);
    }
}
