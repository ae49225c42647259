/*
 * Listens to the add-friend dialog for one room user and acts on the user's choice. Agreeing sends
 * the add-friend request through the fragment's request object and then dismisses the dialog.
 */
package com.solnovik.heartfelt.ui.hall.chat;

import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.CRAddFriendDialogFragment;

public class AddFriendDialogListener implements CRAddFriendDialogFragment.FriendDialogListener {
    final ChatRoomFragment fragment;
    final RoomUserInfo userInfo;
    final CRAddFriendDialogFragment dialog;

    AddFriendDialogListener(ChatRoomFragment fragment, RoomUserInfo userInfo, CRAddFriendDialogFragment dialog) {
        this.fragment = fragment;
        this.userInfo = userInfo;
        this.dialog = dialog;
    }

    @Override
    public void onAgree() {
        // The whole user object goes to the request, not just the id, so the request has
        // everything it needs about the user.
        fragment.request.reqImAddFriends(userInfo);
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        // Cancel and dismiss do the same cleanup: the user's id comes out of FriendCache and out
        // of the fragment's addFriendDialogs map, which is keyed by that id.
        FriendCache.getInstance().remove(userInfo.userId);
        if (fragment.addFriendDialogs.containsKey(userInfo.userId)) {
            fragment.addFriendDialogs.remove(userInfo.userId);
        }
    }

    @Override
    public void onDismiss() {
        // 关闭弹框
        FriendCache.getInstance().remove(userInfo.userId);
        if (fragment.addFriendDialogs.containsKey(userInfo.userId)) {
            fragment.addFriendDialogs.remove(userInfo.userId);
        }
    }

}
