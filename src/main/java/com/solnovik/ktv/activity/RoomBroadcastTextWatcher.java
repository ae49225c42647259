package com.solnovik.ktv.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the activity's counter label showing how many characters are left for the broadcast text,
 * updating it on every change.
 */
public class RoomBroadcastTextWatcher implements TextWatcher {

  final RoomBradcastEditActivity activity;

  RoomBroadcastTextWatcher(RoomBradcastEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Remaining equals max minus current length. With a max of 50 and 12 characters typed the
    // label reads "38/50", and text longer than the max gives a negative count such as "-3/50".
    activity.mCountTV.setText((activity.maxBroadcastLength - s.length()) + "/" + activity.maxBroadcastLength);
  }

  @Override
  public void afterTextChanged(Editable s) {
  }
}
