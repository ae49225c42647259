/*
 * Passes each click that gets through ButterKnife's debouncing on to
 * RecommendFragment.onViewClicked, and keeps the view binding next to the fragment.
 */
package com.solnovik.heartfelt.ui.hall.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RecommendOnClickAdapter extends DebouncingOnClickListener {

    final RecommendFragment_ViewBinding binding;
    final RecommendFragment fragment;

    RecommendOnClickAdapter(RecommendFragment_ViewBinding binding,RecommendFragment fragment){
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
