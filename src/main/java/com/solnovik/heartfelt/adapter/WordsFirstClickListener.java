/*
 * Sends the edit action for one phrase row to the adapter's listener, with the position and item
 * captured at bind time.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.bean.CommonWordsBean;

public class WordsFirstClickListener implements View.OnClickListener {
    final int position;
    final CommonWordsBean.DataBean word;
    final CommonWordsAdapter.WordsHolder holder;
    WordsFirstClickListener(CommonWordsAdapter.WordsHolder holder, int position, CommonWordsBean.DataBean word) {
        this.holder = holder;
        this.position = position;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // Reached through the holder's adapter and read at tap time; without a listener, the tap
        // is ignored.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onWordEdit(position, word);
        }
    }
}
