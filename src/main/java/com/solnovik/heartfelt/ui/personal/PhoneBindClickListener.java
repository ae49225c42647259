/*
 * Forwards each click that DebouncingOnClickListener lets through to PhoneBindActivity.onClick,
 * passing the clicked view.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PhoneBindClickListener extends DebouncingOnClickListener {
    final PhoneBindActivity_ViewBinding binding;
    final PhoneBindActivity activity;

    PhoneBindClickListener(PhoneBindActivity_ViewBinding binding, PhoneBindActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached only once the base class's debounce check has passed.
        this.activity.onClick(view);
    }
}
