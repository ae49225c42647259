/*
 * Passes a click on a detail-row view to the holder, after the debouncing base class has filtered
 * out rapid repeat clicks.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ViewClickForwarder5 extends DebouncingOnClickListener {
    final EditUserInfoAdapter$DetailHolder_ViewBinding binding;
    final EditUserInfoAdapter.DetailHolder holder;

    ViewClickForwarder5(EditUserInfoAdapter$DetailHolder_ViewBinding binding, EditUserInfoAdapter.DetailHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        // The holder receives the clicked view itself, so it decides by view which action to take.
        holder.onViewClicked(view);
    }
}
