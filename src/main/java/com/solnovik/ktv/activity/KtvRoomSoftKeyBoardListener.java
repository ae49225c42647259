/*
 * Logs soft keyboard changes in the KTV room. When the keyboard hides while the microphone is off,
 * it resets the resize view's layout.
 */
package com.solnovik.ktv.activity;

import com.solnovik.ktv.widget.SoftKeyBoardListener;

import app.util.Logger;

public class KtvRoomSoftKeyBoardListener implements SoftKeyBoardListener.OnSoftKeyBoardChangeListener  {

    final KtvRoomActivity activity;

    KtvRoomSoftKeyBoardListener(KtvRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        Logger.debug("shell123", "键盘隐藏 ");
        // While the mic is enabled, the layout is left as it is when the keyboard hides.
        if (!activity.micEnabled) {
            activity.layoutResizeView.reset();
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        Logger.debug("shell123", "键盘显示");
        boolean micEnabled = activity.micEnabled;
    }
}
