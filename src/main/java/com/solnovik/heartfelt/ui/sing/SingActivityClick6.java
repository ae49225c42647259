/*
 * Relays clicks from a SingActivity_ViewBinding-wired view to SingActivity.onClickView with the
 * view that was clicked.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClick6 extends DebouncingOnClickListener {
    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClick6(SingActivity_ViewBinding binding, SingActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // DebouncingOnClickListener drops repeat clicks arriving before its re-enable runs.
        activity.onClickView(view);
    }
}
