/*
 * Wraps the reload tap in ButterKnife's debounced click, so a burst of taps reaches
 * MakeFriendsActivity.onViewClicked once; the view is not passed on, since that method takes no
 * argument.
 */
package com.solnovik.heartfelt.ui.hall;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced "重新加载" click, passed to MakeFriendsActivity.onViewClicked.
 */
public class RenewloadClickListener extends DebouncingOnClickListener {
    final MakeFriendsActivity_ViewBinding binding;
    final MakeFriendsActivity activity;

    RenewloadClickListener(MakeFriendsActivity_ViewBinding binding, MakeFriendsActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onViewClicked();
    }
}
