/*
 * Handles a tap on an entry inside a PhotoHolder's AdapterView. It logs the tapped index, then
 * passes the adapter's item for the holder's row, together with that index, to the adapter's item
 * listener.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;
import android.widget.AdapterView;

import app.util.Logger;

public class PhotoItemClickListener implements AdapterView.OnItemClickListener {

    final MainHistoryOpusAdapter.PhotoHolder holder;

    PhotoItemClickListener(MainHistoryOpusAdapter.PhotoHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, long id) {
        Logger.log(MainHistoryOpusAdapter.TAG,"onItemClick  position is  "+position);
        MainHistoryOpusAdapter adapter = holder.getAdapter();
        // The listener is not null-checked, so the adapter's onItemClickListener must be set
        // before any entry can be tapped.
        adapter.onItemClickListener.onItemClick(adapter.getItem2(holder.getAdapterPosition()), position);
    }

}
