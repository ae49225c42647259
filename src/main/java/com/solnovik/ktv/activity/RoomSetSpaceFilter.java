/*
 * Input filter that drops a space typed on its own. When the inserted text is exactly " ", it is
 * replaced with nothing; otherwise null keeps the edit.
 */
package com.solnovik.ktv.activity;

import android.text.InputFilter;
import android.text.Spanned;

public class RoomSetSpaceFilter implements InputFilter {
    final RoomSetActivity activity;

    RoomSetSpaceFilter(RoomSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Text such as "a b" pasted in one go contains more than a space, so it passes through
        // unchanged.
        if (source.toString().equals(" ")) return "";
        else return null;
    }
}
