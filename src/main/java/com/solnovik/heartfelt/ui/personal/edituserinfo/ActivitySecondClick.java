/*
 * Passes a debounced click to the activity's onViewClicked, the same handler ActivityFirstClick
 * calls, so the activity tells the cases apart only by which view was clicked.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ActivitySecondClick extends DebouncingOnClickListener {
    final EditUserInfoActivity_ViewBinding binding;
    final EditUserInfoActivity activity;

    ActivitySecondClick(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
