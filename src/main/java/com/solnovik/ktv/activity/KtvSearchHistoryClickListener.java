/*
 * A tap on a search history entry marks the search as a history search, hides the searching hint,
 * and fills the search box with the entry with the cursor at its end. It then searches KTV rooms
 * for that entry.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.ktv.adapter.StringListAdapter;

public class KtvSearchHistoryClickListener implements StringListAdapter.OnItemClickListener {
  final KtvSearchActivity activity;

  KtvSearchHistoryClickListener(KtvSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(int position, String content) {
    activity.isHistorySearch = true;
    activity.tvKtvSearchingHint.setVisibility(View.GONE);
    activity.etSearchTitleKeyword.setText(content);
    activity.etSearchTitleKeyword.setSelection(activity.etSearchTitleKeyword.getText().toString().length());
    activity.searchKtv(content);
  }
}
