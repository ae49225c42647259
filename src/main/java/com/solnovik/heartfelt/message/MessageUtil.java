/*
 * Static forwarders to MessageManager: getInstance returns its instance, and startConversation
 * passes the context, target id and title through unchanged.
 */
package com.solnovik.heartfelt.message;

import android.content.Context;

/**
 * 个人主页用的 IM 入口，交给 MessageManager 处理。
 */
public class MessageUtil {

    private MessageUtil() {
    }

    public static MessageManager getInstance() {
        return MessageManager.getInstance();
    }

    public static void startConversation(Context context, String targetId, String title) {
        MessageManager.startConversation(context, targetId, title);
    }
}
