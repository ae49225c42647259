/*
 * Drops an insertion only when it is exactly one space. Returning null keeps anything else, so
 * pasted text containing spaces, or two spaces at once, still goes in.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceInputFilter implements InputFilter {
    final CommonWordsDialog dialog;

    SpaceInputFilter(CommonWordsDialog commonWordsDialog) {
        dialog = commonWordsDialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equals(" ")) return "";
        return null;
    }
}
