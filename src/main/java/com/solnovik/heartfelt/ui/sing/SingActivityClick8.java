/*
 * Sends clicks from one view wired in SingActivity_ViewBinding to SingActivity.onClickView, along
 * with that view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick8 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick8(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Called by ButterKnife's debouncer, which ignores rapid repeat clicks.
        activity.onClickView(view);
    }
}
