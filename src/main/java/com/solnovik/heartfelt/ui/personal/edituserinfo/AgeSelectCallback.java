/*
 * Applies a pick from the age wheel to the base-data row: it shows the chosen age on the label
 * and, when needed, records a birthday change in the shared UserInfoSettings singleton.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;
import android.graphics.Color;

import com.solnovik.heartfelt.widget.wheel.WheelItem;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgeSelectCallback implements WheelPicker.ChangeDataCallback<WheelItem> {
    final EditUserInfoAdapter.BaseDataHolder holder;

    AgeSelectCallback(EditUserInfoAdapter.BaseDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(WheelItem left, WheelItem center, WheelItem right) {
        // Only the left item is read; center and right are ignored, and with no left item the
        // label and settings stay as they are.
        if (left == null) {
            return;
        }

        int age = left.value;
        // Under 18, the label and the saved birthday are both set to the same fixed text in a
        // highlight color, and the change flag is set every time.
        if (age < 18) {
            holder.ageText.setText("用户未成年");
            holder.ageText.setTextColor(Color.parseColor("#FD2268"));
            UserInfoSettings.getInstance().setBirthdayChanged(true);
            UserInfoSettings.getInstance().setBirthday("用户未成年");
        } else {
            // The birthday is saved only when the age number differs from the label: with label
            // "25", picking 25 saves nothing, while picking 30 saves the item's date as yyyyMMdd,
            // e.g. 19950307.
            if (!String.valueOf(age).equals(holder.ageText.getText().toString())) {
                UserInfoSettings.getInstance().setBirthdayChanged(true);
                Date date = left.date;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                String format = simpleDateFormat.format(date);
                UserInfoSettings.getInstance().setBirthday(format);
            }
            holder.ageText.setText(left.value + "");
            holder.ageText.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
