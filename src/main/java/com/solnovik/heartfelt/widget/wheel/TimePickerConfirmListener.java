/*
 * Handles the confirm button of TimePickerDialog: with no confirmListener it just dismisses,
 * otherwise it passes the calendar's current time and dismisses only when the listener returns
 * false.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.view.View;

public class TimePickerConfirmListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    TimePickerConfirmListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.confirmListener == null) {
            this.dialog.dismiss();
        } else if (!this.dialog.confirmListener.onConfirm(v, this.dialog.calendar.getTime())) {
            this.dialog.dismiss();
        }

    }
}
