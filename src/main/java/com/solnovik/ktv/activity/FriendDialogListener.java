/*
 * Answers to the add-friend prompt in the exclusive room for one user. Agree sends the IM friend
 * request through the activity's singRequest and dismisses the dialog. Cancel and dismiss both
 * remove that user's entry from FriendCache by userId.
 */
package com.solnovik.ktv.activity;

import com.solnovik.heartfelt.logic.FriendCache;
import com.solnovik.ktv.bean.RoomUserInfo;
import com.solnovik.ktv.fragment.XQAddFriendDialogFragment;
import com.solnovik.ktv.gift.Gift;

/**
 * 专属房的好友申请弹框：同意时发加好友请求并关闭弹框，取消或关闭时从 FriendCache 删掉这条申请，
 * 下次送礼还能再弹。
 */
public class FriendDialogListener implements XQAddFriendDialogFragment.FriendDialogListener {

    final ExclusiveRoomActivity activity;
    /**
     * The user the prompt is about; its userId is the key removed from FriendCache.
     */
    final RoomUserInfo info;
    final Gift gift;
    /**
     * The dialog that raised these callbacks, kept so onAgree can close it.
     */
    final XQAddFriendDialogFragment dialog;

    FriendDialogListener(ExclusiveRoomActivity activity, RoomUserInfo info, Gift gift, XQAddFriendDialogFragment dialog) {
        this.activity = activity;
        this.info = info;
        this.gift = gift;
        this.dialog = dialog;
    }

    @Override
    public void onAgree() {
        activity.singRequest.reqImAddFriends(info);
        // dismissAllowingStateLoss closes the dialog even after the activity's state has been
        // saved, where a plain dismiss would throw.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        FriendCache.getInstance().deleteFriendApply(info.userId);
    }

    @Override
    public void onDismiss() {
        FriendCache.getInstance().deleteFriendApply(info.userId);
    }
}
