/*
 * Routes clicks on a BaseDataHolder's views to the holder's onViewClicked, after ButterKnife's
 * DebouncingOnClickListener has filtered out rapid repeat clicks.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BaseDataHolderClickListener extends DebouncingOnClickListener {
    final EditUserInfoAdapter$BaseDataHolder_ViewBinding binding;
    final EditUserInfoAdapter.BaseDataHolder holder;

    BaseDataHolderClickListener(EditUserInfoAdapter$BaseDataHolder_ViewBinding binding, EditUserInfoAdapter.BaseDataHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        // Passes the clicked view itself, so the holder can tell which of its views fired.
        holder.onViewClicked(view);
    }
}
