/*
 * Forwards a tap to the owning HorizontalListAdapter's item listener, using the position fixed at
 * construction.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

public class ItemPositionClickListener implements View.OnClickListener {
    final int position;
    final HorizontalListAdapter owner;

    ItemPositionClickListener(HorizontalListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives taps; when
        // none is set, the tap is dropped.
        if (owner.itemClickListener != null) {
            owner.itemClickListener.onItemClick(position);
        }
    }
}
