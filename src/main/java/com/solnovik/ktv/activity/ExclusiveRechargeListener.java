/*
 * Handles the exclusive room's recharge prompt. Recharging opens the pay dialog with a callback
 * that can hide the prompt, and closing leaves the room.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.widget.ExcRechargeView;

public class ExclusiveRechargeListener implements ExcRechargeView.ExcRechargeListener {

    final ExclusiveRoomActivity activity;

    ExclusiveRechargeListener(ExclusiveRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecharge() {
        SingApplication.versionCode2 = 15;
        // The outcome arrives in RechargeResultCallback, which reaches the activity through this
        // listener's activity field.
        CommonUtils.showPayDialogWithFlag(activity.getSupportFragmentManager(), new RechargeResultCallback(this), false);
    }

    @Override
    public void onClose() {
        // leaveRoomType is set before finish so the value is already in place while the activity
        // closes.
        activity.leaveRoomType = 2;
        activity.finish();
    }
}
