/*
 * Applies an education pick from the wheel to the base-data row: only the left item is read, its
 * code goes into UserInfoSettings, and its name goes onto the label.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class EducationSelectCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.BaseDataHolder holder;

    EducationSelectCallback(EditUserInfoAdapter.BaseDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean left, TwoJsonBean center, TwoJsonBean right) {
        // A change is detected by comparing names, so picking the name already shown records
        // nothing, while a new pick stores String.valueOf(code) rather than the name.
        if (!left.name.equals(holder.qualificationText.getText().toString())) {
            UserInfoSettings.getInstance().setEducationChanged(true);
            UserInfoSettings.getInstance().setEducation(String.valueOf(left.code));
        }
        holder.qualificationText.setText(left.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
