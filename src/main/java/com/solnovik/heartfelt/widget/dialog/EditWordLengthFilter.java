/*
 * Caps the phrase input at 30 characters using the dialog's currentLength. It rejects insertions
 * when no room is left, strips newlines, and truncates text that would pass the limit.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.text.InputFilter;
import android.text.Spanned;

public class EditWordLengthFilter implements InputFilter {
    final CommonWordsDialog dialog;

    EditWordLengthFilter(CommonWordsDialog commonWordsDialog) {
        dialog = commonWordsDialog;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Characters in the replaced range dstart..dend are about to be removed, so they don't
        // count. Example: currentLength 30 with 5 selected gives used 25, and typing "abcdefg"
        // over the selection keeps "abcde".
        int used = dialog.currentLength - (dend - dstart);
        if (used >= 30) {
            return "";
        }

        if (source.toString().contains("\n")) {
            source = source.toString().replace("\n", "");
        }
        // Newlines are removed first, so text that had them still goes through this check. For example, with
        // currentLength 27, pasting "abcde" keeps "abc".
        if (used + source.toString().length() > 30) {
            int length = 30 - used;
            int j = 0;


            StringBuilder stringBuilder = new StringBuilder();
            for (int index = 0; index != source.toString().length(); index++) {

                // String.valueOf on one char has length 1, so j counts the chars taken so far, and
                // the loop stops once that count exceeds the room left.
                j = j + String.valueOf(source.toString().charAt(index)).length();
                if (length < j) {
                    return stringBuilder.toString();
                } else {
                    stringBuilder.append(source.toString().charAt(index));
                }
            }
        }
        return source;
    }
}
