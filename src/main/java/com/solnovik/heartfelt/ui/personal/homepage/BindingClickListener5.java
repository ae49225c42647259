/*
 * Click listener for a view bound by HomePageActivity_ViewBinding; each click that gets through is
 * passed to the activity's onViewClicked.
 */
package com.solnovik.heartfelt.ui.personal.homepage;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BindingClickListener5 extends DebouncingOnClickListener {
    final HomePageActivity_ViewBinding binding;
    final HomePageActivity activity;

    BindingClickListener5(HomePageActivity_ViewBinding binding, HomePageActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * DebouncingOnClickListener calls doClick only for clicks it lets through, so rapid repeat
     * taps reach the activity once.
     */
    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
