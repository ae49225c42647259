/*
 * Receives resize events from the chat input panel and switches the KTV room between its
 * keyboard-open and keyboard-closed layouts. It records the keyboard height in softInputHeight,
 * sets padding, visibility and the mic flag, then posts KeyboardLayoutRunnable or
 * KeyboardDismissRunnable, which read the same activity fields to finish the resize.
 */
package com.solnovik.ktv.activity;

import android.os.Handler;
import android.view.View;

import app.util.Logger;

import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.ktv.room.ChooseSongManager;
import com.solnovik.ktv.widget.ChatInputPanel;

public class KtvRoomActivityLayoutListener implements ChatInputPanel.LayoutResizeListener {
  final KtvRoomActivity activity;

  KtvRoomActivityLayoutListener(KtvRoomActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLayoutResized(boolean isNextLayoutShow, boolean isCurLayoutShow, int keyboardHeight, int height) {

    // softInputHeight changes only when the next layout is not showing: it becomes height if the
    // current layout shows, else 0. When the next layout is showing, the old value is kept.
    if (!isNextLayoutShow) {
      if (isCurLayoutShow) {
        activity.softInputHeight = height;
      } else {
        activity.softInputHeight = 0;
      }
    }
    Logger.b("shell123", "layoutResizeListener 键盘 高度" + activity.softInputHeight);
    // While either layout is open, move_rl is padded by softInputHeight plus 66dp, and the lyrics
    // view shows only while a song is playing.
    if (isCurLayoutShow || isNextLayoutShow) {
      activity.micEnabled = true;
      activity.move_rl.setPadding(0, 0, 0, activity.softInputHeight + DensityUtils.dp2px(activity, 66.0F));
      new Handler().post(new KeyboardLayoutRunnable(this));
      if (ChooseSongManager.getInstance().getPlayingSong() != null) {
        activity.rl_lyrics_view.setVisibility(View.VISIBLE);
      } else {
        activity.rl_lyrics_view.setVisibility(View.GONE);
      }

      activity.center_layout.setVisibility(View.GONE);


    } else {
      activity.center_layout.setVisibility(View.VISIBLE);
      activity.rl_lyrics_view.setVisibility(View.GONE);
      activity.micEnabled = false;
      // A pending mic note is posted again 800 ms later, but only when it is marked as showing and
      // its runnable exists.
      if (activity.micNoteShowing && activity.micNoteRunnable != null) {
        activity.mHandler.postDelayed(activity.micNoteRunnable, 800);
      }
      new Handler().post(new KeyboardDismissRunnable(this));
    }
  }
}
