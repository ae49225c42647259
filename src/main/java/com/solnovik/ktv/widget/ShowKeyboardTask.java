/*
 * Deferred call to NicknameDialog.showKeyboard, posted from show.
 */
package com.solnovik.ktv.widget;

public class ShowKeyboardTask implements Runnable {
    final NicknameDialog dialog;

    ShowKeyboardTask(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.showKeyboard();
    }
}
