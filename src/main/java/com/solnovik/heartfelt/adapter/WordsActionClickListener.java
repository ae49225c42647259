/*
 * Handles a click on the action button of one intimate-list row. When both the adapter's listener
 * and the entry at the stored position are non-null, it calls onIntimateClickAt with that entry
 * and its position. The list is untyped, so the entry is cast back to IntimateBean.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.bean.IntimateListBean;

import java.util.List;

public class WordsActionClickListener implements View.OnClickListener {
    final IntimateListAdapter.WordsHolder holder;
    final List items;
    final int position;

    WordsActionClickListener(IntimateListAdapter.WordsHolder holder, List list, final int position) {
        this.holder = holder;
        this.items = list;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (holder.adapter.wordsClickListener != null && items.get(position) != null) {
            holder.adapter.wordsClickListener.onIntimateClickAt((IntimateListBean.IntimateBean) items.get(position), position);
        }
    }
}
