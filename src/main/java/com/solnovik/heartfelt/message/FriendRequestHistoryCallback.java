/*
 * Scans a fetched page of message history for a high-value gift, as judged by
 * MessageManager.isHighValueGift, and treats the first one found as a friend request. Its target
 * id is recorded with FriendsManager, and the caller's callback learns whether any was found.
 * Errors are only logged, so the callback is not called on failure.
 */
package com.solnovik.heartfelt.message;

import app.util.Logger;
import app.util.NumberUtils;

import com.solnovik.heartfelt.logic.FriendsManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class FriendRequestHistoryCallback extends RongIMClient.ResultCallback<List<Message>> {

    final MessageManager manager;
    final MessageManager.CheckFriendRequestCallback callback;

    FriendRequestHistoryCallback(MessageManager manager, MessageManager.CheckFriendRequestCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Logger.e("MessageManager", "checkShowLayoutFriendReq error = " + errorCode);
    }

    @Override
    public void onSuccess(List<Message> messages) {
        // A null list returns without calling the callback, while an empty list reports false.
        if (messages == null) {
            return;
        }
        boolean have = false;
        for (int i = 0; i < messages.size(); i++) {
            Message m = messages.get(i);
            boolean isHighValueGift = manager.isHighValueGift(m);
            if (!isHighValueGift) {
                continue;
            }
            have = true;
            FriendsManager.getInstance().addRequest(NumberUtils.parseLong(m.getTargetId()));
            break;
        }
        if (null != callback) {
            callback.onFriendRequestChecked(have);
        }
    }
}
