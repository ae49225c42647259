/*
 * Input filter for the nickname dialog that rejects any insertion containing a character matched
 * by emojiPattern and shows a toast on the dialog's activity.
 */
package com.solnovik.ktv.widget;

import android.text.InputFilter;
import android.text.Spanned;

import com.solnovik.heartfelt.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiInputFilter implements InputFilter{
    final NicknameDialog owner;
    Pattern emojiPattern;

    EmojiInputFilter(NicknameDialog nickdlg) {
        this.owner = nickdlg;
        String regEx = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        emojiPattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE |Pattern.UNICODE_CASE);


    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Scans the whole source, so a single matching character drops the entire insertion;
        // returning null keeps the text as typed.
        Matcher matcher = emojiPattern.matcher(source);
        if (matcher.find()) {
            ToastUtils.showLongToast(owner.activity,"不支持表情输入");
            return "";
        }
        return null;
    }
}
