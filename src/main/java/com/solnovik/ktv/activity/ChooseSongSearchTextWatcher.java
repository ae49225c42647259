/*
 * Reacts to each edit of the song search box by resetting paging to page one and clearing old
 * results, then either shows search history for blank text or starts a new song search.
 */
package com.solnovik.ktv.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class ChooseSongSearchTextWatcher implements TextWatcher{
  final ChooseSongSearchActivity activity;

  ChooseSongSearchTextWatcher(ChooseSongSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    activity.isHistorySearch = false;
    activity.page = 1;
    activity.updateLoadState(false, false, 0L);

    // Whitespace-only text counts as empty, but searchKey keeps the untrimmed text, so "  abc " is
    // searched with its spaces.
    if (TextUtils.isEmpty(s.toString().trim())) {
      activity.iv_clear.setVisibility(View.GONE);
      activity.resultAdapter.clearItems();
      activity.showSearchHistory();
    } else {
      activity.resultAdapter.clearItems();
      activity.searchKey = s.toString();
      activity.iv_clear.setVisibility(View.VISIBLE);
      activity.searchSong();
    }
  }
}
