/*
 * Click handler for the unblock confirmation dialog. Any button other than positive only dismisses
 * the dialog. The positive button dismisses it and calls removeManager with the room id, face URL,
 * an empty string and the nickname.
 */
package com.solnovik.ktv.widget;

import android.content.DialogInterface;

import com.solnovik.ktv.room.AdminOperationManager;

import guagua.RedtoneBlackUserInfoListRS_pb;

public class UnblockConfirmListener implements DialogInterface.OnClickListener {
    private final UnclosureUserListener listener;
    private final RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo userInfo;

    UnblockConfirmListener(UnclosureUserListener listener, RedtoneBlackUserInfoListRS_pb.RedtoneBlackUserInfo userInfo) {
        this.listener = listener;
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i != DialogInterface.BUTTON_POSITIVE) {
            dialogInterface.dismiss();
        } else {
            if (dialogInterface != null) {
                dialogInterface.dismiss();
            }
            // The user id is read from the list view when the button is clicked, not from
            // userInfo. It is the id that UnclosureUserListener stored when the row was tapped.
            AdminOperationManager.getInstance().removeManager(userInfo.getI64Roomid(), listener.listView.userId, userInfo.getFaceurl(), "", userInfo.getNickname());
        }
    }
}
