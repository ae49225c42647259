/*
 * Debounced click handler that passes the clicked view to the activity's onViewClicked;
 * ButterKnife's base class drops clicks that arrive before the previous one has finished.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ExclusiveRoomCoverSecondClickListener extends DebouncingOnClickListener {
    final ExclusiveRoomCoverActivity_ViewBinding binding;
    final ExclusiveRoomCoverActivity activity;

    ExclusiveRoomCoverSecondClickListener(ExclusiveRoomCoverActivity_ViewBinding binding, ExclusiveRoomCoverActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
