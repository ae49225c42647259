/*
 * Rejects an insertion outright, with a long toast, when it contains a character in
 * U+1F000–U+1F7FF (written as surrogate pairs) or U+2600–U+27FF. Otherwise it returns null, so the
 * text goes in unchanged.
 */
package com.solnovik.heartfelt.widget.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import com.solnovik.heartfelt.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter {
    final CommonWordsDialog dialog;
    Pattern emojiPattern;

    EmojiInputFilter(CommonWordsDialog commonWordsDialog) {
        dialog = commonWordsDialog;
        emojiPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // One match anywhere in source drops the whole insertion, including plain characters
        // pasted with it.
        Matcher matcher = emojiPattern.matcher(source);
        if (matcher.find()) {
            ToastUtils.showLongToast(dialog.getContext(), "不支持表情输入");
            return "";
        }
        return null;
    }
}
