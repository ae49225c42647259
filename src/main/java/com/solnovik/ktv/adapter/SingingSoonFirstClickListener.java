/*
 * Debounced click target set up by the singing-soon row binding. A click that comes too soon after
 * the previous one is dropped; otherwise the view is handed to the holder's onViewClicked.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SingingSoonFirstClickListener extends DebouncingOnClickListener {
    final SingingSoonAdapter.SingingSoonViewHolder holder;
    final SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding;

    SingingSoonFirstClickListener(SingingSoonAdapter$SingingSoonViewHolder_ViewBinding binding,
                                  SingingSoonAdapter.SingingSoonViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
