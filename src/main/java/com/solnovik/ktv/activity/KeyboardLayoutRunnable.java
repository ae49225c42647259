/*
 * Posted by the layout listener when the keyboard or the input layout opens. It sizes move_rl to
 * the full screen height with a 40dp top margin and scrolls the public chat to its end.
 */
package com.solnovik.ktv.activity;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.util.Logger;

import com.solnovik.heartfelt.utils.DensityUtils;

public class KeyboardLayoutRunnable implements Runnable {
  final KtvRoomActivityLayoutListener listener;

  KeyboardLayoutRunnable(KtvRoomActivityLayoutListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    int h= DensityUtils.getScreenHeight(listener.activity);
    Logger.b("shell123"," 键盘显示 screenHeight =" + h);
    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);

    params.topMargin = DensityUtils.dp2px(listener.activity, 40.0F);
    listener.activity.move_rl.setLayoutParams(params);
    listener.activity.mPublicMessagePanel.scrollToEnd();
  }
}
