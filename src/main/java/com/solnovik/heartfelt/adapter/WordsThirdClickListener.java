/*
 * Sends the select action for a row's main area; it fires only while the adapter is out of edit
 * mode, because binding disables that area in edit mode.
 */
package com.solnovik.heartfelt.adapter;

import android.view.View;

import com.solnovik.heartfelt.bean.CommonWordsBean;

public class WordsThirdClickListener implements View.OnClickListener {
        final int position;
        final CommonWordsBean.DataBean word;
        final CommonWordsAdapter.WordsHolder holder;

        WordsThirdClickListener(CommonWordsAdapter.WordsHolder holder, int position, CommonWordsBean.DataBean word) {
            this.holder = holder;
            this.position = position;
            this.word = word;
        }

        @Override
        public void onClick(View v) {
            // Read at tap time through the holder's adapter, so a listener registered after
            // binding still receives the selection.
            if (holder.adapter.listener != null) {
                holder.adapter.listener.onWordSelect(position, word);
            }
        }
    }
