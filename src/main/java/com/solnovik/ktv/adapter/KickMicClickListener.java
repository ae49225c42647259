/*
 * Opens a confirm dialog titled with the user's nickname that asks whether to take the user off
 * the mic. InviteConfirmListener handles the answer and reads this listener's info for the user
 * id.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;

public class KickMicClickListener implements View.OnClickListener {
    final RoomUserListAdapter2 adapter;
    final RoomUserInfo info;

    KickMicClickListener(RoomUserListAdapter2 adapter, RoomUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.buildDialog(adapter.activity, info.userNikeName + "", "是否将此将用户下麦？", "确定", "取消", new InviteConfirmListener(this), null, true);
    }
}
