/*
 * Stores the picked minute in the dialog's calendar; unlike the other time listeners it refreshes
 * no further wheel.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;

public class MinuteSelectedListener implements WheelView.OnSelectedListener {
    final TimePickerDialog dialog;

    MinuteSelectedListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Context context, int index) {
        // index must be valid for dialog.minutes.
        this.dialog.calendar.set(Calendar.MINUTE, this.dialog.minutes[index].getValue());
    }
}
