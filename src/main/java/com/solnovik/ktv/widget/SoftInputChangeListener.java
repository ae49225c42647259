/*
 * Keeps ChatInputPanel in step with RSoftInputLayout. It updates the emoji toggle icon, remembers
 * the keyboard height and forwards each change to emojiListener. Once both the keyboard and the
 * emoji panel are hidden, it resets the input state.
 */
package com.solnovik.ktv.widget;

import android.util.Log;

import com.solnovik.heartfelt.R;

import app.util.Logger;

public class SoftInputChangeListener implements RSoftInputLayout.OnEmojiLayoutChangeListener {
    final ChatInputPanel owner;
    SoftInputChangeListener(ChatInputPanel panel) {
        this.owner = panel;
    }

    @Override
    public void onEmojiLayoutChanged(boolean isEmojiShow, boolean isKeyboardShow, int showEmojiHeight, int keyboardHeight) {
        Log.w("soft", "表情显示:" + owner.softInputLayout.isEmojiShow() + " 键盘显示:" + owner.softInputLayout.isKeyboardShow() + " 表情高度:" + owner.softInputLayout.getShowEmojiHeight()+" 键盘高度:"+owner.softInputLayout.getKeyboardHeight());
        // Keyboard state here comes from the layout, not from the isKeyboardShow argument.
        // keyboardHeight is refreshed only while the keyboard is shown, so the last height
        // survives after it hides.
        if (owner.softInputLayout.isKeyboardShow()) {
            owner.emojiToggle.setImageResource(R.drawable.ic_room_chat_face_icon_normal);
            owner.keyboardHeight = owner.softInputLayout.getKeyboardHeight();
        }
        // This is checked after the keyboard branch, so when both report shown the keyboard icon
        // set above is replaced.
        if (isEmojiShow) {
            owner.emojiToggle.setImageResource(R.drawable.icon_keyboard);
        }
        if (owner.emojiListener != null) {
            owner.emojiListener.onLayoutChanged(isEmojiShow, isKeyboardShow, owner.softInputLayout.getShowEmojiHeight(),
                                                owner.softInputLayout.getKeyboardHeight());
        }

        if (!isEmojiShow && !isKeyboardShow) {
            Logger.info("sam123", "键盘 !isEmojiShow&&!isKeyboardShow");

            owner.resetInputState();
        }
    }
}
