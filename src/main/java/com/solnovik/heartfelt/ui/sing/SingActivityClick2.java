/*
 * Sends debounced clicks from a view bound by SingActivity_ViewBinding to
 * SingActivity.onClickView, passing the view.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick2 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick2(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Called only after the debouncing base has filtered rapid repeats.
        activity.onClickView(view);
    }
}
