/*
 * An input filter for BasicInfoActivity text fields. It rejects any typed or pasted text that
 * contains a character from three fixed ranges, and shows a toast.
 */
package com.solnovik.heartfelt.ui.personal;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import com.solnovik.heartfelt.utils.ToastUtils;

public class EmojiFilter implements InputFilter {
    Pattern emojiPattern;

    final BasicInfoActivity activity;

    EmojiFilter(BasicInfoActivity activity) {
        this.activity = activity;

        // The first two alternatives match surrogate pairs, so characters outside the Basic
        // Multilingual Plane are caught as one unit.
        String ranges = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]";
        emojiPattern = Pattern.compile(ranges, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // One match anywhere in source is enough to reject the whole insertion.
        if (emojiPattern.matcher(source).find()) {
            ToastUtils.showLongToast(activity.activity, "不支持表情输入");
            // Returning an empty string replaces the inserted text with nothing.
            return "";
        }

        // Returning null keeps the input unchanged.
        return null;
    }
}
