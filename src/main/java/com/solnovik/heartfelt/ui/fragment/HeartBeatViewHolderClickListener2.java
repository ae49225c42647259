/*
 * Hands a debounced click from a heart-beat list row to its view holder, calling onViewClicked
 * with the view that was tapped.
 */
package com.solnovik.heartfelt.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class HeartBeatViewHolderClickListener2 extends DebouncingOnClickListener {
    final HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder;
    final HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding;

    /**
     * Both references are kept for the listener's lifetime; holder receives every click that gets
     * through.
     */
    HeartBeatViewHolderClickListener2(HeartBeatListDialogFragment$HeartBeatAdapter$HeartBeatViewHolder_ViewBinding binding, HeartBeatListDialogFragment.HeartBeatAdapter.HeartBeatViewHolder holder) {
        this.binding = binding;
        this.holder = holder;
    }

    /**
     * The base class filters out quick repeat taps before this runs.
     */
    @Override
    public void doClick(View view) {
        this.holder.onViewClicked(view);
    }
}
