/*
 * Handles a click on the body of an intimate-list row. When the adapter's listener is set and the
 * entry at the stored position is non-null, it reports that entry through onIntimateClick, without
 * the position that the action handler also sends.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.bean.IntimateListBean;

import java.util.List;

public class WordsItemClickListener implements View.OnClickListener {
    final IntimateListAdapter.WordsHolder holder;
    final List items;
    final int position;

    WordsItemClickListener(IntimateListAdapter.WordsHolder holder, List list, final int position) {
        this.holder = holder;
        this.items = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.wordsClickListener != null && items.get(position) != null) {
            holder.adapter.wordsClickListener.onIntimateClick((IntimateListBean.IntimateBean) items.get(position));
        }
    }
}
