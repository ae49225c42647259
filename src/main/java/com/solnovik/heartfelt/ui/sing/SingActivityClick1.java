/*
 * Click forwarder created by SingActivity_ViewBinding that hands each accepted click's view to
 * SingActivity.onClickView.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick1 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick1(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's debouncing base drops repeat clicks before this runs.
        activity.onClickView(view);
    }
}
