/*
 * Debounced click relay from SingActivity_ViewBinding to SingActivity.onClickView, passing the
 * clicked view on.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick9 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick9(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Rapid repeat clicks never reach here; the debouncing base filters them.
        activity.onClickView(view);
    }
}
