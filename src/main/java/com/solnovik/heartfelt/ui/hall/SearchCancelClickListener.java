package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the cancel view to MakeFriendSearchActivity.onViewClicked, which branches on the
 * view id.
 */
public class SearchCancelClickListener extends DebouncingOnClickListener {
    final MakeFriendSearchActivity_ViewBinding binding;
    final MakeFriendSearchActivity activity;

    SearchCancelClickListener(MakeFriendSearchActivity_ViewBinding binding, MakeFriendSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
