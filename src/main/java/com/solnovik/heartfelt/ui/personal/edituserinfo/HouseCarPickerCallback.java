/*
 * Keeps the house-and-car field of the user-info editor in step with the wheel picker, flagging a
 * change only when the name differs.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class HouseCarPickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    HouseCarPickerCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean data1, TwoJsonBean data2, TwoJsonBean data3) {
        // Only data1 is read; its code is saved as a string, so picking the name already on screen
        // sets no flag.
        if(!data1.name.equals(holder.houseCarText.getText().toString())){
            UserInfoSettings.getInstance().setHouseCarChanged(true);
            UserInfoSettings.getInstance().setHouseCar(String.valueOf(data1.code));
        }
        holder.houseCarText.setText(data1.name);
    }

    /**
     * Dismissal needs no work, because onDataChanged has already updated the field.
     */
    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
