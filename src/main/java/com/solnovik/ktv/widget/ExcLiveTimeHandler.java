/*
 * Drives a once-per-second elapsed-time readout for an ExcLiveTimeView: each message writes the
 * time since the view's startTime into its timeText, then queues the next tick on the view's
 * tickHandler, so the loop keeps itself running once started.
 */
package com.solnovik.ktv.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ExcLiveTimeHandler extends Handler {
  final ExcLiveTimeView view;
  ExcLiveTimeHandler(ExcLiveTimeView view) {
    this.view = view;
  }
  @Override
  public void handleMessage(Message msg) {
    // A zero startTime means the clock has not started, so the first tick records the current
    // elapsed-realtime value and shows zero.
    if (0L == this.view.startTime) {
      this.view.startTime = SystemClock.elapsedRealtime();
    }
    // Whole seconds since start. For example, 3725 s gives 3725/3600 = 1 hour, 3725%3600/60 = 2
    // minutes and 3725%60 = 5 seconds, shown as 01：02：05 with full-width colons.
    int second = (int)((SystemClock.elapsedRealtime() - this.view.startTime) / 1000L);
    String mHour = new DecimalFormat("00").format((second / 3600));
    String mMin = new DecimalFormat("00").format((second % 3600 / 60));
    String mSecond = new DecimalFormat("00").format((second % 60));
    TextView timeText = this.view.timeText;
    if (timeText != null) {
      timeText.setText(mHour + "：" + mMin + "：" + mSecond);
    }
    // A new Message is obtained rather than resending msg, because the Looper recycles the
    // dispatched message after handleMessage returns.
    msg = Message.obtain();
    msg.what = 0;
    this.view.tickHandler.sendMessageDelayed(msg, 1000L);
  }
}
