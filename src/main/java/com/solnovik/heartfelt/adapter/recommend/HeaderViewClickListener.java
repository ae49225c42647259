/*
 * Debounced click listener that forwards each click to the header holder's onViewClicked in
 * OutherHistoryOpusAdapter, which picks the action from the clicked view; the ButterKnife base
 * class drops repeat clicks.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeaderViewClickListener extends DebouncingOnClickListener {

    final OutherHistoryOpusAdapter.HeaderHolder holder;

    HeaderViewClickListener(OutherHistoryOpusAdapter$HeaderHolder_ViewBinding binding, OutherHistoryOpusAdapter.HeaderHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }

}
