/*
 * Keeps the liveText field of the user-info editor in step with the picker and records its code
 * through the cohabit settings.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class LivePickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.DetailHolder holder;

    LivePickerCallback(EditUserInfoAdapter.DetailHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean data1, TwoJsonBean data2, TwoJsonBean data3) {
        // Only data1 matters; the flag and the value change only when the picked name differs from
        // the text shown, which is always refreshed.
        if(!data1.name.equals(holder.liveText.getText().toString())){
            UserInfoSettings.getInstance().setCohabitChanged(true);
            UserInfoSettings.getInstance().setCohabit(String.valueOf(data1.code));
        }
        holder.liveText.setText(data1.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
