/*
 * Debounced click listener that forwards each click to AuthHolder.onViewClicked, which decides
 * what to do from the clicked view; the ButterKnife base class drops repeat clicks.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class AuthViewClickListener5 extends DebouncingOnClickListener {

    final MainHistoryOpusAdapter.AuthHolder holder;

    AuthViewClickListener5(MainHistoryOpusAdapter$AuthHolder_ViewBinding binding, MainHistoryOpusAdapter.AuthHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        holder.onViewClicked(view);
    }

}
