/*
 * Wheel picker callback for the marriage row that reads only the first column. Its name is shown,
 * and when it differs from the current text, its code is stored through setMarriage and the flag
 * set through setCityChanged is raised.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class MarriagePickCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    MarriagePickCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean item1, TwoJsonBean item2, TwoJsonBean item3) {
        if (!item1.name.equals(holder.hmarriageText.getText().toString())) {
            UserInfoSettings.getInstance().setCityChanged(true);
            UserInfoSettings.getInstance().setMarriage(
                    String.valueOf(item1.code));
        }
        holder.hmarriageText.setText(item1.name);
    }

    @Override
    public void onPickerCancel(Dialog dialog) {

    }
}
