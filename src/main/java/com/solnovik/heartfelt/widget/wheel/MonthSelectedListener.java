/*
 * Stores the picked month in the dialog's calendar and, when cascadeDepth is above 1, refreshes
 * the day wheel.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.content.Context;

import java.util.Calendar;

public class MonthSelectedListener implements WheelView.OnSelectedListener {
    final TimePickerDialog dialog;

    MonthSelectedListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelected(Context context, int index) {
        // Calendar months count from 0, so an item value of 3 is stored as 2.
        this.dialog.calendar.set(Calendar.MONTH, this.dialog.months[index].getValue() - 1);
        if (this.dialog.cascadeDepth > 1) {
            this.dialog.updateDays();
        }
    }
}
