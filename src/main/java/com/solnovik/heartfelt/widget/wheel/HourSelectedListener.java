/*
 * Stores the picked hour in the dialog's calendar as HOUR_OF_DAY, the 24-hour field, and, when
 * cascadeDepth is above 3, refreshes the minute wheel.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;

public class HourSelectedListener implements WheelView.OnSelectedListener {
    final TimePickerDialog dialog;

    HourSelectedListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Context context, int index) {
        this.dialog.calendar.set(Calendar.HOUR_OF_DAY, this.dialog.hours[index].getValue());
        if (this.dialog.cascadeDepth > 3) {
            this.dialog.updateMinutes();
        }
    }
}
