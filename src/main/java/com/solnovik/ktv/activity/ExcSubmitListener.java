package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.room.XiangQinRoomManager;

/**
 * Agree button of the 转专属房 request. The male mic user pays for the exclusive room, so he needs
 * the same 20 diamonds the exclusive room asks before charging; without them the pay dialog opens
 * instead of the agreement.
 */
public class ExcSubmitListener implements com.solnovik.ktv.fragment.ExcRequstDialogFragment.SubmitListener {
    final XQRoomFragment fragment;

    ExcSubmitListener(XQRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(boolean isNan) {
        if (isNan && fragment.balance < 20) {
            CommonUtils.showPayDialogNoCallback(fragment.getChildFragmentManager());
            return;
        }
        // Opt 3 is the mic user's agreement. The dialog stays open and shows both answers when the
        // 1086 update arrives.
        XiangQinRoomManager.getInstance().sendVipRoomOpt(3);
    }
}
