/*
 * Limits an EditText's text to a total width of 20, as measured by Validator.getCharWidth, by
 * rejecting or trimming each incoming insertion.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.InputFilter;
import android.text.Spanned;

import app.util.Validator;

public class BasicInfoLengthFilter implements InputFilter {
    final BasicInfoActivity activity;

    BasicInfoLengthFilter(BasicInfoActivity target) {
        this.activity = target;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Width already counted: activity.ageFlag minus the width of the text being replaced,
        // since that text goes away.
        int used = activity.ageFlag - Validator.getCharWidth(dest.subSequence(dstart, dend).toString());
        if (used >= 20) {
            return "";
        }
        if ((used + Validator.getCharWidth(source.toString())) > 20) {
            // Keeps the longest prefix of the insertion that fits. For example, used 18 with three
            // characters of width 1 each gives max 2 and returns the first two.
            int max = 20 - used;
            StringBuilder newSourceTemp = new StringBuilder();
            int tempCount = 0;
            for (int i = 0; i != source.toString().length(); i++) {
                tempCount += Validator.getCharWidth(String.valueOf(source.toString().charAt(i)));
                if (max < tempCount) {
                    return newSourceTemp.toString();
                }
                newSourceTemp.append(source.toString().charAt(i));
            }
        }
        return source;
    }
}
