/*
 * Handles the submit button of TimePickerDialog: with no submitListener it dismisses; otherwise it
 * passes the calendar's current time to the listener and dismisses when that returns false.
 */
package com.solnovik.heartfelt.widget.wheel;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public class TimePickerSubmitListener implements View.OnClickListener {
    final TimePickerDialog dialog;

    TimePickerSubmitListener(TimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.submitListener == null) {
            this.dialog.dismiss();
        } else if (this.dialog.hasError()) {
            if (!TextUtils.isEmpty(this.dialog.errorMessage)) {
                Toast.makeText(v.getContext(), this.dialog.errorMessage, Toast.LENGTH_SHORT).show();
            }

        } else if (!this.dialog.submitListener.onSubmit(v, this.dialog.calendar.getTime())) {
            this.dialog.dismiss();
        }

    }
}
