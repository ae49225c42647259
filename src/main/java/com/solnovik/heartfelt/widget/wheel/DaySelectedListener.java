/*
 * Stores the picked day of month in the dialog's calendar and, when cascadeDepth is above 2,
 * refreshes the hour wheel.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;

public class DaySelectedListener implements WheelView.OnSelectedListener {
    final TimePickerDialog dialog;

    DaySelectedListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Context context, int index) {
        // index points into dialog.days, which must match the items the day wheel shows.
        this.dialog.calendar.set(Calendar.DATE, this.dialog.days[index].getValue());
        if (this.dialog.cascadeDepth > 2) {
            this.dialog.updateHours();
        }

    }
}
