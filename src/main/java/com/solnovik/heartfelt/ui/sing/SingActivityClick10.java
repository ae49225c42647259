/*
 * Forwards clicks from a view bound in SingActivity_ViewBinding to SingActivity.onClickView,
 * together with that view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick10 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick10(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that DebouncingOnClickListener lets through, not rapid repeats.
        activity.onClickView(view);
    }
}
