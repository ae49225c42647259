/*
 * Relays a click on a string list row to the adapter's itemClickListener, with the position and
 * text captured when the row was bound. With no listener set, the click is ignored.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

public class StringItemClickListener implements View.OnClickListener {

    final StringListAdapter adapter;
    final int position;
    final String item;

    StringItemClickListener(StringListAdapter adapter, int position, String item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, item);
        }
    }
}
