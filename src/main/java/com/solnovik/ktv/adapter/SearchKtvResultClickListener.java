/*
 * Click handler for one search result row. It passes its stored position, and the adapter's item
 * at that position, to the adapter's item listener, and does nothing while no listener is set.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.ktv.bean.RsSearchKTV;

public class SearchKtvResultClickListener implements View.OnClickListener {
    final SearchKTVResultAdapter adapter;
    final int position;

    SearchKtvResultClickListener(SearchKTVResultAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, adapter.dataList.get(position));
        }
    }
}
