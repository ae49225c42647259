/*
 * Forwards each click allowed by ButterKnife's debouncing base class to
 * AuditPlatformActivity.onViewClicked, together with the clicked view.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuditPlatformSecondClickListener extends DebouncingOnClickListener {
    final AuditPlatformActivity_ViewBinding binding;
    final AuditPlatformActivity activity;

    AuditPlatformSecondClickListener(AuditPlatformActivity_ViewBinding binding, AuditPlatformActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class has already applied its debounce check before this runs.
        this.activity.onViewClicked(view);
    }
}
