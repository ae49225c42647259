/*
 * Shows the age picked on a wheel picker on BasicInfoActivity, and saves that age and the
 * formatted birthday on the activity.
 */
package com.solnovik.heartfelt.ui.personal;

import android.app.Dialog;

import com.solnovik.heartfelt.R;
import com.solnovik.heartfelt.utils.TimeUtils;
import com.solnovik.heartfelt.widget.wheel.WheelItem;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class AgePickerCallback implements WheelPicker.ChangeDataCallback<WheelItem> {
    final BasicInfoActivity activity;
    AgePickerCallback(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(WheelItem item, WheelItem oldItem, WheelItem newItem) {
        // The label is chosen from item.age. At 17 it reads "用户未成年" in gray. At 25 it reads "25周岁"
        // in the theme color.
        if (item.age < 18) {
            activity.tvPersonalModifyZodiac.setText("用户未成年");
            activity.tvPersonalModifyZodiac.setTextColor(activity.getResources().getColor(R.color.gray));
        } else {
            activity.tvPersonalModifyZodiac.setText(item.age + "周岁");
            activity.tvPersonalModifyZodiac.setTextColor(activity.getResources().getColor(R.color.theme_color));
        }
        // Age and birthday are stored in both branches, so a minor's date is still saved.
        activity.age = item.age;
        activity.birthday = TimeUtils.formatDate(item.date);

    }

    /**
     * No dialog setup is needed, so this is left empty.
     */
    @Override
    public void onDialog(Dialog context) {

    }
}
