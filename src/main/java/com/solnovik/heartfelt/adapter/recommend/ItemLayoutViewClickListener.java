/*
 * Debounced click listener that forwards each click to ItemLayoutHolder.onViewClicked, which
 * decides what to do from the clicked view; the ButterKnife base class drops repeat clicks.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class ItemLayoutViewClickListener extends DebouncingOnClickListener {

    final MainHistoryOpusAdapter.ItemLayoutHolder holder;

    ItemLayoutViewClickListener(MainHistoryOpusAdapter$ItemLayoutHolder_ViewBinding binding, MainHistoryOpusAdapter.ItemLayoutHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }

}
