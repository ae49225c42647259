/*
 * Click listener that forwards each click, with the clicked view, to
 * SettingSecretActivity.onClick; the ButterKnife debouncing base class calls doClick and drops
 * further clicks until it re-enables itself on the main thread.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SettingSecretClickListener extends DebouncingOnClickListener {
    final SettingSecretActivity_ViewBinding binding;
    final SettingSecretActivity activity;

    SettingSecretClickListener(SettingSecretActivity_ViewBinding binding, SettingSecretActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
