/*
 * Debounced click handler for a view in a singing-soon row. Clicks that follow an earlier one too
 * closely are dropped, and the rest pass the clicked view to the holder's onViewClicked.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingingSoonSecondClickListener extends DebouncingOnClickListener {
    final SingingSoonAdapter.SingingSoonViewHolder holder;
    final SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding;

    SingingSoonSecondClickListener(SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding,
                                   SingingSoonAdapter.SingingSoonViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
