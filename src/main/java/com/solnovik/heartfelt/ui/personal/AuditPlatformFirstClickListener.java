/*
 * Passes each debounced click on to AuditPlatformActivity.onViewClicked, with the clicked view, so
 * the activity handles it.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuditPlatformFirstClickListener extends DebouncingOnClickListener {
    final AuditPlatformActivity_ViewBinding binding;
    final AuditPlatformActivity activity;

    AuditPlatformFirstClickListener(AuditPlatformActivity_ViewBinding binding, AuditPlatformActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class calls doClick only once its debounce check has passed.
        this.activity.onViewClicked(view);
    }
}
