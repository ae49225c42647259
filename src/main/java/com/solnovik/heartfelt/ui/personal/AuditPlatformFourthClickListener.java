/*
 * Hands every click that survives the DebouncingOnClickListener base's debounce to the audit
 * activity's onViewClicked, with the view that was clicked.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuditPlatformFourthClickListener extends DebouncingOnClickListener {
    final AuditPlatformActivity_ViewBinding binding;
    final AuditPlatformActivity activity;

    AuditPlatformFourthClickListener(AuditPlatformActivity_ViewBinding binding, AuditPlatformActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only after the base class's debounce check.
        this.activity.onViewClicked(view);
    }
}
