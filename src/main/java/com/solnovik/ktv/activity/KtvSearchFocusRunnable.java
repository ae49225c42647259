/*
 * Makes the search title field focusable, gives it focus, then asks the input method manager to
 * show the soft keyboard for it with flags 0.
 */
package com.solnovik.ktv.activity;

public class KtvSearchFocusRunnable implements Runnable {
  final KtvSearchActivity activity;

  KtvSearchFocusRunnable(KtvSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.etSearchTitleKeyword.setFocusable(true);
    activity.etSearchTitleKeyword.setFocusableInTouchMode(true);
    activity.etSearchTitleKeyword.requestFocus();
    activity.inputMethodManager.showSoftInput(activity.etSearchTitleKeyword, 0);
  }
}
