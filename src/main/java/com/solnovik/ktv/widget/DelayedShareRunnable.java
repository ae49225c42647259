package com.solnovik.ktv.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Posted 300 ms after InputDialog.show(): focuses the text field and opens the soft keyboard on
 * it, once the dialog window is up.
 */
public class DelayedShareRunnable implements Runnable {
    final InputDialog dialog;

    DelayedShareRunnable(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (!dialog.isShowing()) {
            return;
        }
        dialog.editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(dialog.editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
