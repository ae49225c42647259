/*
 * Stores the picked year in the dialog's calendar and, when cascadeDepth is above 0, refreshes the
 * month wheel; the month, day and hour listeners use thresholds 1, 2 and 3.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;

public class YearSelectedListener implements WheelView.OnSelectedListener {
    final TimePickerDialog dialog;

    YearSelectedListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Context context, int index) {
        this.dialog.calendar.set(Calendar.YEAR, this.dialog.years[index].getValue());
        if (this.dialog.cascadeDepth > 0) {
            this.dialog.updateMonths();
        }
    }
}
