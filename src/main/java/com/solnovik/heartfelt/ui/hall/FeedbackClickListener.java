/*
 * Debounced click handler that passes the clicked view to the feedback activity's onViewClicked,
 * ignoring clicks that arrive while one is still pending.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class FeedbackClickListener extends DebouncingOnClickListener {
    final FeedbackAndSuggestActivity_ViewBinding binding;
    final FeedbackAndSuggestActivity activity;

    FeedbackClickListener(FeedbackAndSuggestActivity_ViewBinding binding, FeedbackAndSuggestActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
