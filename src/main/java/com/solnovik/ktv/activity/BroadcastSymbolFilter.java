package com.solnovik.ktv.activity;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.solnovik.heartfelt.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rejects input that holds an emoji or a pictograph symbol, with a toast each time (the announcement editor;
 * RoomSetWordFilter for the room settings).
 */
public class BroadcastSymbolFilter implements InputFilter {
    final Context context;
    Pattern emojiPattern;

    BroadcastSymbolFilter(Context context) {
        this.context = context;
        // The first two ranges match surrogate pairs, so characters outside the BMP are matched as
        // two chars.
        String regEx = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        emojiPattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = emojiPattern.matcher(source);
        // One match anywhere rejects the whole insertion; null keeps it unchanged.
        if (matcher.find()) {
            ToastUtils.showLongToast(context, "不支持表情输入");
            return "";
        }
        return null;
    }
}
