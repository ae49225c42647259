package com.solnovik.heartfelt.ui.hall.fragment;

import android.support.v7.widget.GridLayoutManager;

/**
 * Room cards (types 1 and 2) take one column; the banner (3), the no-same-city tip (-1) and the
 * recommend title (-2) take the whole row.
 */
public class XqSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final XQRoomsFragment fragment;
    final GridLayoutManager manager;

    XqSpanSizeLookup(XQRoomsFragment fragment, GridLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        if (position < 0 || position >= fragment.rooms.size()) {
            return 1;
        }
        int type = fragment.rooms.get(position).getRoomType();
        if (type == 3 || type == -1 || type == -2) {
            return manager.getSpanCount();
        }
        return 1;
    }
}
