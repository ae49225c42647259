/*
 * Forwards a debounced click to EditUserInfoActivity.onViewClicked, which gets the clicked view
 * and decides what to do from it; the Butter Knife base class filters rapid repeat clicks.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ActivityFirstClick extends DebouncingOnClickListener {
    final EditUserInfoActivity_ViewBinding binding;
    final EditUserInfoActivity activity;
    ActivityFirstClick(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    @Override public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
