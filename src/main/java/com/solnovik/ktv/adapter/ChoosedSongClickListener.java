/*
 * Debounced click handler for a chosen-song row. DebouncingOnClickListener drops rapid repeat taps
 * and passes the rest to doClick, which hands the tapped view to the holder's onViewClicked.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ChoosedSongClickListener extends DebouncingOnClickListener {
    final ChoosedSongAdapter$ChoosedSongViewHolder_ViewBinding binding;
    final ChoosedSongAdapter.ChoosedSongViewHolder holder;

    ChoosedSongClickListener(ChoosedSongAdapter$ChoosedSongViewHolder_ViewBinding binding, ChoosedSongAdapter.ChoosedSongViewHolder holder){
        super();
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
            holder.onViewClicked(view);
    }
}
