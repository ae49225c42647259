/*
 * Scroll listener that keeps the owner's roomCount updated by subtracting each vertical scroll
 * delta.
 */
package com.solnovik.ktv.widget;

import android.support.v7.widget.RecyclerView;

/**
 * 房间布局的滚动监听的任务
 */

public class ScrollOffsetListener extends RecyclerView.OnScrollListener {
    final RoomClosureView owner;

    ScrollOffsetListener(RoomClosureView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Scrolling down by 30px gives dy 30 and lowers roomCount by 30; scrolling up raises it.
        owner.roomCount -= dy;
    }
}
