/*
 * Applies a height picked on the wheel to the base-data row, saving the left item's name itself,
 * not a code, as the stature in UserInfoSettings.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class HeightSelectCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.BaseDataHolder holder;

    HeightSelectCallback(EditUserInfoAdapter.BaseDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean left, TwoJsonBean center, TwoJsonBean right) {
        // Only a name that differs from the label sets the changed flag, so picking the height
        // already shown records nothing; the label is rewritten either way.
        if (!left.name.equals(holder.heightText.getText().toString())) {
            UserInfoSettings.getInstance().setStatureChanged(true);
            UserInfoSettings.getInstance().setStature(left.name);
        }
        holder.heightText.setText(left.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
