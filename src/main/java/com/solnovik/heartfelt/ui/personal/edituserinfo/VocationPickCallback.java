/*
 * Wheel picker callback for the vocation row that reads the second column rather than the first. A
 * null second item or one with an empty name is ignored. Otherwise its name is shown, and if it
 * differs from the current text, its code is saved as the career and the career change flag is
 * set.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;
import android.text.TextUtils;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class VocationPickCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    VocationPickCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean item1, TwoJsonBean item2, TwoJsonBean item3) {
        if (item2 == null || TextUtils.isEmpty(item2.name)) {
            return;
        }
        if (!item2.name.equals(holder.vocationText.getText().toString())) {
            UserInfoSettings.getInstance().setCareerChanged(true);
            UserInfoSettings.getInstance().setCareer(
                    String.valueOf(item2.code));
        }
        holder.vocationText.setText(item2.name);
    }

    @Override
    public void onPickerCancel(Dialog dialog) {

    }
}
