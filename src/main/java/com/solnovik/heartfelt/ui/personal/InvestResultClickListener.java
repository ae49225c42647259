/*
 * Debounced click bridge from another InvestResultActivity view into the activity's onViewClicked,
 * passing the view through.
 */
package com.solnovik.heartfelt.ui.personal;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class InvestResultClickListener extends DebouncingOnClickListener {
    final InvestResultActivity_ViewBinding binding;
    final InvestResultActivity activity;

    InvestResultClickListener(InvestResultActivity_ViewBinding binding, InvestResultActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // ButterKnife's base class suppresses repeat clicks, so a quick double tap calls
        // onViewClicked once.
        activity.onViewClicked(view);
    }
}
