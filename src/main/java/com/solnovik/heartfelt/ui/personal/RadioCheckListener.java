/*
 * Passes check-state changes from a compound button bound by
 * TransactionDetailListFragment_ViewBinding to the fragment's onRadioCheck, with the button and
 * its new state.
 */
package com.solnovik.heartfelt.ui.personal;

import android.widget.CompoundButton;

public class RadioCheckListener implements CompoundButton.OnCheckedChangeListener {
  final TransactionDetailListFragment_ViewBinding binding;
  final TransactionDetailListFragment fragment;

  RadioCheckListener(TransactionDetailListFragment_ViewBinding binding, TransactionDetailListFragment fragment) {
    this.binding = binding;
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton view, boolean checked) {
    // The fragment gets the button itself, so one handler can serve several radio buttons.
    fragment.onRadioCheck(view, checked);
  }
}
