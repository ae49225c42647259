/*
 * Keeps CenterEdittext in step with the soft keyboard. The cursor shows only while the keyboard is
 * up, emptyText is recomputed when it hides, and the hint is cleared during typing unless keepHint
 * is set.
 */
package com.solnovik.ktv.widget;

import android.text.TextUtils;

public class CenterEdittextKeyboardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
    private final CenterEdittext editText;

    CenterEdittextKeyboardListener(CenterEdittext editText) {
        this.editText = editText;
    }

    // 键盘隐藏
    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        editText.setCursorVisible(false);
        // emptyText is true only for empty text on hide. onKeyboardShown always clears it.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            editText.emptyText = true;
        } else {
            editText.emptyText = false;
        }
        if (!TextUtils.isEmpty(editText.originalHint)) {
            editText.setHint(editText.originalHint);
        }
    }

    // 键盘显示
    @Override
    public void onKeyboardShown(int keyboardHeight) {
        editText.setCursorVisible(true);
        editText.emptyText = false;
        // Without keepHint the hint is blanked while typing, and originalHint is restored on hide
        // if it is not empty.
        if (!editText.keepHint) {
            editText.setHint("");
        } else if (!TextUtils.isEmpty(editText.originalHint)) {
            editText.setHint(editText.originalHint);
        }
    }
}
