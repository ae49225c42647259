/*
 * Responds to face-panel taps on the fragment's messageInput: it either deletes a character or
 * replaces the selection with an emoji.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.text.Editable;
import android.view.KeyEvent;

import app.util.Validator;
import com.solnovik.heartfelt.utils.ToastUtils;

public class FaceClickHandler implements FaceAdapter.OnFaceClickListener {

    final ImConversationFragment fragment;

    FaceClickHandler(ImConversationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFaceClick(int index) {

        // Integer.MAX_VALUE is the delete entry. A KEYCODE_DEL key-down sent to the input removes
        // a character the same way a backspace would.
        if (index == Integer.MAX_VALUE) {
            KeyEvent enter = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            fragment.messageInput.onKeyDown(KeyEvent.KEYCODE_DEL, enter);
        }else{
            // Blocks insertion once 12 or fewer of the 100 bytes remain. For example, 88 bytes
            // used leaves 12 and shows the toast, while 87 leaves 13 and inserts.
            if (100 - Validator.getByteLength(fragment.messageInput.getText().toString()) <= 12) {
                ToastUtils.showLongToast(fragment.getContext(), "输入已达上限");
                return;
            }
            int startIndex = Math.min(fragment.messageInput.getSelectionStart(), fragment.messageInput.getSelectionEnd());

            int endIndex = Math.max(fragment.messageInput.getSelectionStart(), fragment.messageInput.getSelectionEnd());
            Editable editable = fragment.messageInput.getEditableText();

            editable.delete(startIndex, endIndex);

            // A code point may need two chars (a surrogate pair), so every char is joined. The
            // selection ends are ordered with min and max before they are replaced.
            char[] chars = Character.toChars(EmojiUtils.emojiCodes[index]);
            String emoji = Character.toString(chars[0]);
            for (int i = 1; i < chars.length; i++) {
                emoji = emoji + Character.toString(chars[i]);
            }

            editable.insert(startIndex, emoji);
        }
    }
}
