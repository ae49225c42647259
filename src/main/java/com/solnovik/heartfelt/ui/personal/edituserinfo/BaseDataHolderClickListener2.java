/*
 * Forwards each click that passes the ButterKnife debounce to the bound holder's onViewClicked
 * with the clicked view; the base class decides when doClick runs.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class BaseDataHolderClickListener2 extends DebouncingOnClickListener {
    final EditUserInfoAdapter$BaseDataHolder_ViewBinding binding;
    final EditUserInfoAdapter.BaseDataHolder holder;

    BaseDataHolderClickListener2(final EditUserInfoAdapter$BaseDataHolder_ViewBinding binding, final EditUserInfoAdapter.BaseDataHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(final View v) {
        // The holder receives the clicked view, so one handler can tell apart every view that
        // shares this listener.
        holder.onViewClicked(v);
    }
}
