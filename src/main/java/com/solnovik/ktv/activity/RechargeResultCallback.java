/*
 * Receives the pay dialog's result for the exclusive room recharge prompt and logs each outcome. A
 * successful recharge that is large enough stops the prompt's timer, hides the prompt and notifies
 * the room manager.
 */
package com.solnovik.ktv.activity;

import android.view.View;

import com.solnovik.heartfelt.ui.fragment.PayDialogFragment;
import com.solnovik.ktv.room.XiangQinRoomManager;

import app.util.Logger;

public class RechargeResultCallback implements PayDialogFragment.InvestResultCallback {

    final ExclusiveRechargeListener listener;

    RechargeResultCallback(ExclusiveRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(String orderNo, String investSize, int payType) {
        Logger.info("XIE", "-----------充值成功 ordeNo:" + orderNo);
        Logger.info("XIE", "-----------充值成功 investSize:" + investSize + "     payType" + payType);
        // investSize is parsed as a double, so 20 or 20.5 dismisses the prompt while 19.99 is only
        // logged. A non-numeric string makes Double.valueOf throw.
        if (Double.valueOf(investSize) >= 20) {
            listener.activity.excRechargeView.cancelTimer();
            listener.activity.excRechargeView.setVisibility(View.GONE);
            XiangQinRoomManager.getInstance().sendRecharge();
        }
    }

    @Override
    public void onFailure() {
        Logger.info("XIE", "———————————充值失败");
    }
}
