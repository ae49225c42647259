/*
 * Sends the delete action for one phrase row to the adapter's listener, with the position and item
 * captured at bind time.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.bean.CommonWordsBean;

public class WordsSecondClickListener implements View.OnClickListener{
    final CommonWordsAdapter.WordsHolder holder;
    final int position;
    final CommonWordsBean.DataBean word;
    WordsSecondClickListener(CommonWordsAdapter.WordsHolder holder, int position, CommonWordsBean.DataBean word) {
        this.holder = holder;
        this.position = position;
        this.word = word;
    }

    @Override
    public void onClick(View v) {
        // Checked at tap time; unlike the main area, this button stays active in edit mode as
        // well.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onWordDelete(position, word);
        }
    }
}
