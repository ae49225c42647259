package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the clear view to MakeFriendSearchActivity.onViewClicked, which branches on the
 * view id.
 */
public class SearchClearClickListener extends DebouncingOnClickListener {
    final MakeFriendSearchActivity_ViewBinding binding;
    final MakeFriendSearchActivity activity;

    SearchClearClickListener(MakeFriendSearchActivity_ViewBinding binding, MakeFriendSearchActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked(view);
    }
}
