/*
 * Receives a list of conversation messages. When the conversation's target is not a friend, it
 * deletes every message in the list sent by one fixed sender id. On error it does nothing.
 */
package com.solnovik.heartfelt.ui.hall.im;

import com.solnovik.heartfelt.logic.FriendsManager;

import app.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

public class NonFriendMessageCleanupCallback extends RongIMClient.ResultCallback<List<Message>> {
    final ImConversationFragment fragment;

    NonFriendMessageCleanupCallback(ImConversationFragment imConversationFragment) {
        this.fragment = imConversationFragment;
    }

    @Override
    public void onSuccess(List<Message> list) {
        // targetId must parse as a long, otherwise Long.parseLong throws NumberFormatException.
        if (!FriendsManager.getInstance().isFriend(Long.parseLong(this.fragment.targetId))) {
            List idList = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSenderUserId().equals("HY010")) {
                    idList.add(Integer.valueOf(list.get(i).getMessageId()));
                }
            }
            if (idList.size() > 0) {
                // The boxed ids are unboxed into the int array that deleteMessages takes, and each
                // id is logged.
                int[] messageIds = new int[idList.size()];
                for (int j = 0; j < idList.size(); j++) {
                    messageIds[j] = ((Integer) idList.get(j)).intValue();
                    Logger.debug("shell", "删除msg" + messageIds[j]);
                }
                // No callback is passed, so the deletion result is not observed.
                RongIM.getInstance().deleteMessages(messageIds, null);
            }
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
    }
}
