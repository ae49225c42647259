/*
 * The third of the three identical RoomSetActivity click listeners. It forwards each debounced
 * click to onClickView together with the view that was tapped.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public class RoomSetClickListener3 extends DebouncingOnClickListener {
    final RoomSetActivity_ViewBinding binding;
    final RoomSetActivity activity;

    RoomSetClickListener3(RoomSetActivity_ViewBinding roomSetActivity_ViewBinding, RoomSetActivity roomSetActivity) {
        this.binding = roomSetActivity_ViewBinding;
        this.activity = roomSetActivity;
    }

    @Override
    public void doClick(View view) {
        // Every RoomSetClickListener does exactly this, so the view alone decides the action.
        this.activity.onClickView(view);
    }
}
