/*
 * Debounced listener for the choose button of a search result row. Each accepted click hands the
 * view to the holder's onViewClicked, which reports the button text, the song and the position.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class SongSearchResultClickListener extends DebouncingOnClickListener {
    final SongSearchAdapter.SongSearchHistoryResultViewHolder holder;
    final SongSearchAdapter$SongSearchHistoryResultViewHolder_ViewBinding binding;

    SongSearchResultClickListener(SongSearchAdapter$SongSearchHistoryResultViewHolder_ViewBinding binding,
                                  SongSearchAdapter.SongSearchHistoryResultViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
