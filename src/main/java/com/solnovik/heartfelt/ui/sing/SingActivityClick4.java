/*
 * Click relay from SingActivity_ViewBinding that forwards the clicked view to
 * SingActivity.onClickView.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick4 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick4(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Rapid repeat clicks are dropped by the debouncing base before reaching here.
        activity.onClickView(view);
    }
}
