/*
 * Click handler for one OutherHistoryOpusAdapter row that passes its bound opus to the listener on
 * the holder's adapter. It reads the listener at click time and does nothing when none is set.
 */
package com.solnovik.heartfelt.adapter.recommend;

import android.view.View;

import com.solnovik.heartfelt.bean.OutherHistoryOpusBean;

public class OpusClickListener implements View.OnClickListener {
    final OutherHistoryOpusAdapter.ItemHolder holder;
    final OutherHistoryOpusBean.HistoryOpus opus;

    OpusClickListener(OutherHistoryOpusAdapter.ItemHolder holder, OutherHistoryOpusBean.HistoryOpus opus) {
        this.holder = holder;
        this.opus = opus;
    }


    @Override
    public void onClick(final View view) {
        if (holder.adapter.onItemCickListener != null)
            holder.adapter.onItemCickListener.onItemClick(opus);
    }
}
