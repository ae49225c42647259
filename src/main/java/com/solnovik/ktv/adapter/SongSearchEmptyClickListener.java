/*
 * Debounced listener for the report view of the no-results row. It calls the holder's
 * onViewClicked with no arguments, because that handler takes none, and it drops quick repeat
 * clicks.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SongSearchEmptyClickListener extends DebouncingOnClickListener {
    final SongSearchAdapter.SongSearchEmptyViewHolder holder;
    final SongSearchAdapter$SongSearchEmptyViewHolder_ViewBinding binding;

    SongSearchEmptyClickListener(SongSearchAdapter$SongSearchEmptyViewHolder_ViewBinding binding,
                                 SongSearchAdapter.SongSearchEmptyViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked();
    }
}
