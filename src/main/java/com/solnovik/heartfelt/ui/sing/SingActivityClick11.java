/*
 * Passes debounced clicks from one SingActivity_ViewBinding-wired view on to
 * SingActivity.onClickView with the clicked view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick11 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick11(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Reached through ButterKnife's DebouncingOnClickListener, which ignores rapid repeat
        // clicks.
        activity.onClickView(view);
    }
}
