/*
 * Butter Knife debouncing listener that skips rapid repeat taps. It passes every accepted click,
 * together with its view, to the cities holder's onViewClicked.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class CitysHolderClick8 extends DebouncingOnClickListener {
    final EditUserInfoAdapter$CitysHolder_ViewBinding binding;
    final EditUserInfoAdapter.CitysHolder holder;
    CitysHolderClick8(EditUserInfoAdapter$CitysHolder_ViewBinding binding, EditUserInfoAdapter.CitysHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }
    @Override
    public void doClick(View p0) {
        holder.onViewClicked(p0);
    }
}
