/*
 * Turns two picked heights into a range string for the friend-condition row and records it in
 * FriendFactorSettings when the text changes.
 */
package com.solnovik.heartfelt.ui.personal.edituserinfo;

import android.app.Dialog;

import com.solnovik.heartfelt.bean.TwoJsonBean;
import com.solnovik.heartfelt.widget.wheel.WheelPicker;

public class HeightPickerCallback implements WheelPicker.ChangeDataCallback<TwoJsonBean> {
    final EditUserInfoAdapter.FriendConditionHolder holder;

    HeightPickerCallback(EditUserInfoAdapter.FriendConditionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onDataChanged(TwoJsonBean firstCode, TwoJsonBean secondCode, TwoJsonBean thirdCode) {
        String desc = "";
        // The lower code goes first: codes 180 and 160 with names 180 and 160 produce 160-180,
        // while equal codes keep first-then-second order.
        if (firstCode.code > secondCode.code) {
            desc = secondCode.name + "-" + firstCode.name;
        } else {
            desc = firstCode.name + "-" + secondCode.name;
        }
        // The range text itself is stored, not the codes, and both the flag and the value are left
        // alone when the shown text already matches.
        if (!holder.height.getText().toString().equals(desc)) {
            FriendFactorSettings.getInstance().setStatureChanged(true);
            FriendFactorSettings.getInstance().setChageHeight(desc);
        }
        holder.height.setText(desc);
    }

    @Override
    public void onDialogDismissed(Dialog dialog) {

    }
}
