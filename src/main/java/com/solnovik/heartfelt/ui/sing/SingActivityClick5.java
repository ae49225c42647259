/*
 * Forwards clicks on one bound view of SingActivity to its onClickView, passing that view
 * unchanged.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick5 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick5(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Runs only for clicks that ButterKnife's debouncer accepts, not rapid repeats.
        activity.onClickView(view);
    }
}
