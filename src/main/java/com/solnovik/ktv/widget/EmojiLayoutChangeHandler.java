/*
 * Updates a SoftInputDialog whenever its soft-input layout reports a change in the emoji panel or
 * the keyboard. It sets the dialog's face flag, face button icon and cached keyboard height,
 * forwards the change to a resize listener, and reports a close once both panels are hidden.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

import com.solnovik.heartfelt.R;
import app.util.Logger;

public class EmojiLayoutChangeHandler implements RSoftInputLayout.OnEmojiLayoutChangeListener {
  final  SoftInputDialog layout;

  EmojiLayoutChangeHandler(SoftInputDialog dialog) {
    layout = dialog;
  }

  @Override
  public void onEmojiLayoutChange(boolean isEmojiShow, boolean isKeyboardShow, int emoji_height, int keyboard_height) {
    // showFace follows the keyboard flag passed in, not the emoji flag.
    layout.showFace = isKeyboardShow;
    Log.w("soft", "表情显示:" + layout.softInputLayout.isEmojiShowing() + " 键盘显示:" + layout.softInputLayout.isKeyboardShowing() + " 表情高度:" + layout.softInputLayout.getShowEmojiHeight() + " 键盘高度:" + layout.softInputLayout.getKeyboardHeight());
    if (layout.softInputLayout.isKeyboardShowing()) {
      layout.faceButton.setImageResource(R.drawable.edit_chat_emoji_btn_bg);
      layout.keyboardHeight = layout.softInputLayout.getKeyboardHeight();
    }
    // This runs after the keyboard branch, so when both report showing, the emoji icon is the one
    // left set.
    if (isEmojiShow) {
      layout.faceButton.setImageResource(R.drawable.edit_chat_emoji_key_bg);
    }
    if (layout.layoutResizeListener != null){
      // The heights forwarded here are read live from softInputLayout, not taken from the
      // emoji_height and keyboard_height arguments.
      layout.layoutResizeListener.onEmojiLayoutChange(isEmojiShow, isKeyboardShow, layout.softInputLayout.getShowEmojiHeight(), layout.softInputLayout.getKeyboardHeight());
    }
    if(!isEmojiShow&&!isKeyboardShow){
      Logger.debug("shell123","键盘 !isEmojiShow&&!isKeyboardShow");
      layout.onSoftInputClosed();
    }
  }
}
