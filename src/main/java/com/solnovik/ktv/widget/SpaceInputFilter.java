/*
 * Input filter that blocks typing of a lone space character.
 */
package com.solnovik.ktv.widget;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceInputFilter implements InputFilter {
    final NicknameDialog owner;
    SpaceInputFilter(NicknameDialog nd){
        this.owner = nd;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Only an insertion equal to exactly one space is dropped; " a" or two spaces pass
        // unchanged, and returning null keeps the input.
        if (source.toString().equals(" ")) return ""; // 空格不输入
        return null;
    }
}
