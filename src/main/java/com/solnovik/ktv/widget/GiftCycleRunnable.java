/*
 * Shows the ExcGiftView's current tip in its giftText, marks the view animating, advances tipIndex
 * (wrapping to 0 past the last tip) and schedules hideTask ten seconds later.
 */
package com.solnovik.ktv.widget;

public class GiftCycleRunnable implements Runnable {
  final ExcGiftView view;
  GiftCycleRunnable(ExcGiftView view) {
    this.view = view;
  }
  @Override
  public void run() {
    view.giftText.setText(view.tips[view.tipIndex]);
    view.setAnimating(true);
    view.tipIndex++;
    if (view.tipIndex >= view.tips.length) {
      view.tipIndex = 0;
    }
    // All pending callbacks are cleared first, so only the newest hide is left waiting.
    view.handler.removeCallbacksAndMessages(null);
    view.handler.postDelayed(view.hideTask, 10000L);
  }
}
