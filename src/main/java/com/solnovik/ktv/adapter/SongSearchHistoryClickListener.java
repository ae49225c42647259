/*
 * Debounced listener for the root layout of a search history row. Each accepted click passes the
 * view to the holder's onViewClicked, which reports the song at the row's current position.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SongSearchHistoryClickListener extends DebouncingOnClickListener {
    final SongSearchAdapter.SongSearchHistoryViewHolder holder;
    final SongSearchAdapter$SongSearchHistoryViewHolder_ViewBinding binding;

    SongSearchHistoryClickListener(SongSearchAdapter$SongSearchHistoryViewHolder_ViewBinding binding,
                                   SongSearchAdapter.SongSearchHistoryViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
