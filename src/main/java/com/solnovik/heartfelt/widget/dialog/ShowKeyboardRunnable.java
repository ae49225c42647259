/*
 * Calls CommonWordsDialog.showInputKeyboard when run; show posts it with a 100 ms delay.
 */
package com.solnovik.heartfelt.widget.dialog;

public class ShowKeyboardRunnable implements Runnable {
    final CommonWordsDialog dialog;

    ShowKeyboardRunnable(CommonWordsDialog commonWordsDialog) {
        dialog = commonWordsDialog;
    }

    @Override
    public void run() {
        dialog.showInputKeyboard();
    }
}
