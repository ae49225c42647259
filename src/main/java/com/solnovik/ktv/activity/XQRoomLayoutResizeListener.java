/*
 * Dismisses the fragment's bdView when the soft input area closes, judging this from the flags and
 * heights the input dialog reports.
 */
package com.solnovik.ktv.activity;

import app.util.Logger;

import com.solnovik.ktv.widget.SoftInputDialog;

public class XQRoomLayoutResizeListener implements SoftInputDialog.LayoutResizeListener {

    final XQRoomFragment fragment;

    XQRoomLayoutResizeListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutResize(boolean isEmojiShow, boolean isKeyboardShow, int emojiHeight, int keyboardHeight) {

        Logger.info("soft", "onResize  isEmojiShow:" + isEmojiShow
                + "  isKeyboardShow:" + isKeyboardShow
                + "   emojiHeight:" + emojiHeight
                + "  KeyboardHeight:" + keyboardHeight);

        // Both flags false or both heights zero counts as closed. For example, a keyboard flagged
        // shown but with height 0, plus emoji height 0, still dismisses.
        if (((!isEmojiShow && !isKeyboardShow) || (emojiHeight == 0 && keyboardHeight == 0))) {
            if (fragment.bdView != null && fragment.bdView.isShowing()) {
                fragment.bdView.dismiss();
            }
        }
    }
}
