/*
 * Debounced listener used by the singing-soon row binding. Each accepted click passes its view to
 * the holder's onViewClicked, and quick repeat clicks are filtered out.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingingSoonThirdClickListener extends DebouncingOnClickListener {
    final SingingSoonAdapter.SingingSoonViewHolder holder;
    final SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding;

    SingingSoonThirdClickListener(SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding,
                                  SingingSoonAdapter.SingingSoonViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
