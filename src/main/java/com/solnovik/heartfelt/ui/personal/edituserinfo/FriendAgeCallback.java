/*
 * Turns two picked ages into a range string for the friend-condition row and records it in
 * FriendFactorSettings when it differs from what is shown.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class FriendAgeCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.FriendConditionHolder holder;

    FriendAgeCallback(EditUserInfoAdapter.FriendConditionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean firstCode, TwoJsonBean secondCode, TwoJsonBean thirdCode) {
        String desc = "";
        // The range always lists the lower code first: codes 35 and 25 with names 35 and 25 give
        // 25-35, and equal codes keep first-then-second order.
        if (firstCode.code > secondCode.code) {
            desc = secondCode.name + "-" + firstCode.name;
        } else {
            desc = firstCode.name + "-" + secondCode.name;
        }
        // The whole range string is stored, not the codes, and the flag is set only when that text
        // actually changes.
        if (!holder.age.getText().toString().equals(desc)) {
            FriendFactorSettings.getInstance().setAgeChanged(true);
            FriendFactorSettings.getInstance().setChangeAge(desc);
        }
        holder.age.setText(desc);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
