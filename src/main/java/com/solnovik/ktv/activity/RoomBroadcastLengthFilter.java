/*
 * Caps input in the room broadcast editor at the activity's maximum length and rejects an
 * insertion that is exactly one space.
 */
package com.solnovik.ktv.activity;

import android.text.InputFilter;
import android.text.Spanned;

public class RoomBroadcastLengthFilter implements InputFilter {

    final RoomBradcastEditActivity activity;

    RoomBroadcastLengthFilter(RoomBradcastEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The length after the edit is the current length minus the replaced span plus the new
        // text. For example, 48 chars with 2 replaced by 3 gives 49, which passes a limit of 50.
        // Returning null keeps the input, and returning "" drops it.
        if (!source.toString().equals(" ") && ((activity.mEditText.getText().length() - (dend - dstart) + source.length()) <= activity.maxBroadcastLength)) {
           return null;
        }
        return "";
    }
}
