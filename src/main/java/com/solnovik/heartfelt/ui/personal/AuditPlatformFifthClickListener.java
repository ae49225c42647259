/*
 * Relays each click that ButterKnife's DebouncingOnClickListener base lets through to the audit
 * activity's onViewClicked, passing on the clicked view.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuditPlatformFifthClickListener extends DebouncingOnClickListener {
    final AuditPlatformActivity_ViewBinding binding;
    final AuditPlatformActivity activity;

    AuditPlatformFifthClickListener(AuditPlatformActivity_ViewBinding binding, AuditPlatformActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // This is only reached after the base class's debounce check has passed.
        this.activity.onViewClicked(view);
    }
}
