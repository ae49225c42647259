/*
 * A debounced click listener, created with the sing screen's view binding, that forwards each
 * accepted click to SingActivity.onClickView.
 */
package com.solnovik.heartfelt.ui.sing;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingActivityClickAction extends DebouncingOnClickListener {

    final SingActivity_ViewBinding binding;
    final SingActivity activity;

    SingActivityClickAction(SingActivity_ViewBinding binding,SingActivity activity){
        this.binding = binding;
        this.activity = activity;
    }
    /**
     * DebouncingOnClickListener calls doClick only for clicks it lets through, so rapid repeat
     * taps are dropped before they reach the activity.
     */
    @Override
    public void doClick(View view) {
        activity.onClickView(view);
    }
}
