/*
 * Input filter that drops an insertion equal to a single space; any other text, including longer
 * text containing spaces, is accepted.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.InputFilter;
import android.text.Spanned;

public class BasicInfoSpaceFilter implements InputFilter {
    final BasicInfoActivity activity;

    BasicInfoSpaceFilter(BasicInfoActivity target) {
        this.activity = target;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (source.toString().equals(" ")) {
            return "";
        }
        // Null tells the framework to keep the source as it is.
        return null;
    }
}
