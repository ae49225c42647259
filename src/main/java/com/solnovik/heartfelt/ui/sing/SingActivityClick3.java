/*
 * Hands clicks from one SingActivity_ViewBinding-wired view to SingActivity.onClickView, along
 * with the clicked view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick3 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick3(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener invokes this only for the first of rapid clicks.
        activity.onClickView(view);
    }
}
