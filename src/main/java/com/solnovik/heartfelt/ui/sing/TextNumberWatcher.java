/*
 * Keeps a character counter in SaveShareActivity in step with an edited text, showing the current
 * length against maxLength.
 */
package com.solnovik.heartfelt.ui.sing;

import android.text.Editable;
import android.text.TextWatcher;

public class TextNumberWatcher implements TextWatcher {

    final SaveShareActivity activity;

    TextNumberWatcher(SaveShareActivity a) {
        this.activity = a;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows the length after the change. For example, 12 characters with a
        // maxLength of 140 display as "12/140". Nothing here stops the text from going past the
        // limit.
        activity.text_number.setText(s.length() + "/" + activity.maxLength);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
