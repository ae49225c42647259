/*
 * A click listener that hides the XQNewUserGiftView it was built with by setting it GONE,
 * whichever view was clicked.
 */
package com.solnovik.ktv.widget;

import android.view.View;

public class XQNewUserGiftCloseListener implements View.OnClickListener {
  final XQNewUserGiftView giftView;

  XQNewUserGiftCloseListener(XQNewUserGiftView xuserGiftView) {
    this.giftView = xuserGiftView;
  }


  @Override
  public void onClick(View v) {
    giftView.setVisibility(View.GONE);
  }
}
