package com.solnovik.ktv.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.util.Validator;

/**
 * Keeps the display width of the typed nickname in the dialog's flags (read by
 * NicknameInputFilter, max 20) and hides the inline error once the text changes.
 */
public class NicknameTextWatcher implements TextWatcher {
    final NicknameDialog dialog;

    NicknameTextWatcher(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.errorText.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.flags = s == null ? 0 : Validator.getCharWidth(s.toString());
    }
}
