/*
 * Keeps the stayText field of the user-info editor in step with the picker and records its code
 * through the live settings.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class StayPickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    StayPickerCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean data1, TwoJsonBean data2, TwoJsonBean data3) {
        // Only data1 is read; the code is stored as a string, and the flag is set only when the
        // picked name differs from what is shown.
        if(!data1.name.equals(holder.stayText.getText().toString())){
            UserInfoSettings.getInstance().setLiveChanged(true);
            UserInfoSettings.getInstance().setLive(String.valueOf(data1.code));
        }
        holder.stayText.setText(data1.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
