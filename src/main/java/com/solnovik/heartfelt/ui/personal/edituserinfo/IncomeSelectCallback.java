/*
 * Applies an income pick from the wheel to the base-data row, recording it in UserInfoSettings and
 * showing its name on the label.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class IncomeSelectCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.BaseDataHolder holder;

    IncomeSelectCallback(EditUserInfoAdapter.BaseDataHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean left, TwoJsonBean center, TwoJsonBean right) {
        // The values are compared by name but String.valueOf(left.code) is stored, so the saved
        // income is the code while the label shows the readable name.
        if (!left.name.equals(holder.moneyText.getText().toString())) {
            UserInfoSettings.getInstance().setIncomeChanged(true);
            UserInfoSettings.getInstance().setIncome(String.valueOf(left.code));
        }
        holder.moneyText.setText(left.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
