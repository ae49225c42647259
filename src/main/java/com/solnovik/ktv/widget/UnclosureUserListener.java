/*
 * Adapter callback that records the tapped user's id on the list view and then shows a
 * confirmation dialog.
 */
package com.solnovik.ktv.widget;

import com.solnovik.heartfelt.utils.CommonUtils;
import com.solnovik.ktv.adapter.BlackUserAdapter;

import guagua.RedtoneBlackUserInfoListRS_pb;

public class UnclosureUserListener implements BlackUserAdapter.UnclosureListener {

    final UnclosureUserListView listView;

    UnclosureUserListener(UnclosureUserListView listView) {
        this.listView = listView;
    }

    @Override
    public void onUserClick(RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo info, int position) {
        listView.userId = info.getUserid();
        // The positive button goes to UnblockConfirmListener, which reads the userId stored just
        // above.
        CommonUtils.buildDialog(listView.context, "提示", "确定要解封该用户吗？", "确定", "取消", new UnblockConfirmListener(this, info), null, true);
    }
}
