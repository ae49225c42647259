/*
 * When a dialog is dismissed, notifies the friend cache with the userId of the user captured at
 * construction. That user must be non-null, because userId is read at dismissal time.
 */
package com.solnovik.ktv.activity;

import com.eldanex.live.lib.widget.ui.DialogDismissCallBacks;
import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.ktv.bean.RoomUserInfo;

public class KtvRoomDismissListener implements DialogDismissCallBacks.OnDialogDismissCallBack {

    final KtvRoomActivity activity;
    final RoomUserInfo userInfo;

    KtvRoomDismissListener(KtvRoomActivity activity, RoomUserInfo userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void dismiss() {
        FriendCache.getInstance().notifyDismiss(userInfo.userId);
    }
}
