/*
 * Debounced click listener that forwards each click to InfoHolder.onViewClicked, which decides
 * what to do from the clicked view; the ButterKnife base class drops repeat clicks.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class InfoViewClickListener3 extends DebouncingOnClickListener {

    final MainHistoryOpusAdapter.InfoHolder holder;

    InfoViewClickListener3(MainHistoryOpusAdapter$InfoHolder_ViewBinding binding, MainHistoryOpusAdapter.InfoHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }

}
