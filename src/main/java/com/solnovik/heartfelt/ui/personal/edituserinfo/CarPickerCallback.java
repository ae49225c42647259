/*
 * Keeps the car field of the user-info editor in step with the wheel picker, flagging a change
 * only when the picked name differs from the one shown.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

/**
 * Only data1 is used; the other two wheel values are ignored.
 */
public class CarPickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    CarPickerCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean data1, TwoJsonBean data2, TwoJsonBean data3) {
        // The code is saved as a string, and only when the name changes, so picking the name
        // already shown sets no flag.
        if(!data1.name.equals(holder.carText.getText().toString())){
            UserInfoSettings.getInstance().setCarChanged(true);
            UserInfoSettings.getInstance().setCar(String.valueOf(data1.code));
        }
        holder.carText.setText(data1.name);
    }

    /**
     * Nothing happens on dismissal; the choice was already applied in onDataChanged.
     */
    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
