package com.solnovik.heartfelt.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps currentLength (read by the length filter) and the "n/30" counter in step with the input.
 */
public class WordCountWatcher implements TextWatcher {
    final CommonWordsDialog dialog;

    WordCountWatcher(CommonWordsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.currentLength = s.length();
        dialog.updateCountText();
    }
}
