/*
 * Forwards debounced clicks from a recommended-song row to its view holder. The ButterKnife base
 * class filters rapid repeat clicks and then calls doClick, which hands the clicked view to the
 * holder's onViewClicked.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecommendationSongClickListener extends DebouncingOnClickListener {

    final RecommendationSongAdapter$RecommendationSongViewHolder_ViewBinding binding;
    final RecommendationSongAdapter.RecommendationSongViewHolder holder;

    RecommendationSongClickListener(RecommendationSongAdapter$RecommendationSongViewHolder_ViewBinding binding,
                                    RecommendationSongAdapter.RecommendationSongViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }
}
