/*
 * Passes debounced clicks from ButterKnife's base listener on to the phone-binding activity's
 * onClick, together with the clicked view.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class PhoneBindDebounceClickListener extends DebouncingOnClickListener {
    final PhoneBindActivity_ViewBinding binding;
    final PhoneBindActivity activity;

    PhoneBindDebounceClickListener(PhoneBindActivity_ViewBinding binding, PhoneBindActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // The base class has already filtered out rapid repeat taps before this runs.
        this.activity.onClick(view);
    }
}
