/*
 * Forwards the dismissal of an input dialog to the conversation fragment's input panel through
 * onDialogDismissed, so the panel learns the dialog has closed.
 */
package com.solnovik.heartfelt.ui.hall.im;

import android.content.DialogInterface;

public class InputDialogDismissListener implements DialogInterface.OnDismissListener {
    final ImConversationFragment fragment;

    InputDialogDismissListener(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        this.fragment.inputPanel.onDialogDismissed();
    }
}
