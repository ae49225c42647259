/*
 * On click, shows a confirm/cancel dialog titled with the user's nickname that asks whether to
 * take the user off the mic; confirming runs KickMicConfirmListener for this listener's user.
 */
package com.solnovik.ktv.adapter;

import android.view.View;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.bean.RoomUserInfo;

public class MicKickClickListener implements View.OnClickListener{
    final UserListAdapter5 adapter;
    final RoomUserInfo info;

    MicKickClickListener(UserListAdapter5 adapter, RoomUserInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Appending "" turns a null nickname into the text "null" instead of passing null.
        CommonUtils.buildDialog(adapter.activity, info.userNikeName + "", "是否将此将用户下麦？", "确定", "取消", new KickMicConfirmListener(this), null, true);
    }
}
