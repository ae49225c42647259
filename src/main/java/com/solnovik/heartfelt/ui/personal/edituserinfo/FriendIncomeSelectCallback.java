package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

/**
 * Friend-condition income picker callback. Only the left wheel is read.
 */
public class FriendIncomeSelectCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.FriendConditionHolder holder;

    FriendIncomeSelectCallback(EditUserInfoAdapter.FriendConditionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean left, TwoJsonBean center, TwoJsonBean right) {
        // Records left.code as the changed income when left.name differs from the shown text. The label
        // always shows the name afterwards.
        if (!String.valueOf(left.name).equals(holder.money.getText().toString())){
            FriendFactorSettings.getInstance().setIncomeChanged(true);
            FriendFactorSettings.getInstance().setChangeIncome(String.valueOf(left.code));
        }
        holder.money.setText(left.name);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
