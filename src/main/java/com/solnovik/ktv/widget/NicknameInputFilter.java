package com.solnovik.ktv.widget;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.Validator;

/**
 * Caps the nickname at a display width of 20 (Validator.getCharWidth), using the width kept in
 * the dialog's flags; input that would pass the cap is cut to what still fits.
 */
public class NicknameInputFilter implements InputFilter {
    private static final int MAX_WIDTH = 20;

    final NicknameDialog dialog;

    NicknameInputFilter(NicknameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = dialog.flags - Validator.getCharWidth(dest.subSequence(dstart, dend).toString());
        if (used >= MAX_WIDTH) {
            return "";
        }
        String text = source.toString();
        if (used + Validator.getCharWidth(text) > MAX_WIDTH) {
            int max = MAX_WIDTH - used;
            StringBuilder fitting = new StringBuilder();
            int width = 0;
            for (int i = 0; i < text.length(); i++) {
                width += Validator.getCharWidth(String.valueOf(text.charAt(i)));
                if (width > max) {
                    return fitting.toString();
                }
                fitting.append(text.charAt(i));
            }
        }
        return null;
    }
}
