package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v7.widget.GridLayoutManager;

/**
 * The banner placeholder (roomType -100, always first) takes the whole row; rooms take one column.
 */
public class ExclusiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ExclusiveRoomsFragment fragment;

    ExclusiveSpanSizeLookup(ExclusiveRoomsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < 0 || position >= fragment.rooms.size()) {
            return 1;
        }
        if (fragment.rooms.get(position).roomType == -100) {
            return fragment.gridLayoutManager.getSpanCount();
        }
        return 1;
    }
}
