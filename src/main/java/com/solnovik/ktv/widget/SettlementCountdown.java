/*
 * A Runnable that drives a once-per-second text countdown for a SettlementLayout by reposting
 * itself on the layout's handler. On the last tick, or once countdownRunning is cleared, it stops
 * the layout's SVGA animation and calls its time-down listener.
 */
package com.solnovik.ktv.widget;

import android.widget.TextView;

public class SettlementCountdown implements Runnable{
  final  TextView textView;
  final  int totalSeconds;
  int remainingSeconds;
  final SettlementLayout layout;

   SettlementCountdown(SettlementLayout layout,int totalSeconds,TextView textView) {
    this.layout=layout;
    this.totalSeconds=totalSeconds;
    this.textView=textView;
    remainingSeconds=this.totalSeconds;
  }

  @Override
  public void run() {
    // The count drops before it is shown, so with totalSeconds 3 the first run shows "2S" and the
    // third shows "0S" and finishes.
    textView.setText((--remainingSeconds)+"S");
    if(remainingSeconds>0&&layout.countdownRunning.get()){
      layout.handler.postDelayed(this,1000L);
    }else {
      layout.svgaView.stopAnimation(true);
      layout.svgaView.setImageDrawable(null);
      if(layout.timeDownListener!=null){
        layout.timeDownListener.onTimeDown();
      }
      textView.setText("加载中...");
    }
  }
}
