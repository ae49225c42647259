/*
 * Base type for the custom chat message payloads. Each subclass fixes its type code by passing one
 * of the MESSAGE_TYPE constants to the protected constructor, and it supplies getShortContent as
 * the message's one-line summary text.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 自定义消息
 *
 */
public abstract class CustomMessage {
    /**
     * 礼物消息
     */
    public static final int MESSAGE_TYPE_GIFT = 1;
    /**
     * 通知
     */
    public static final int MESSAGE_TYPE_SYSTEM = 100;
    /**
     * 添加好友回复
     */
    public static final int MESSAGE_TYPE_ADD_FRIEND_RSP = 2;
    /**
     * 添加喜欢回复
     */
    public static final int MESSAGE_TYPE_ADD_LIKE_RSP = 3;
    /**
     * 守护通知
     */
    public static final int MESSAGE_TYPE_GUARD = 4;
    /**
     * 提示
     */
    public static final int MESSAGE_TYPE_PROMPT = 5;
    /**
     * 百应回复
     */
    public static final int MESSAGE_TYPE_HUNDRED_RESPONSE = 6;
    /**
     * 同城信息
     */
    public static final int MESSAGE_TYPE_MATCH_CITY = 7;
    /**
     * 客服信息
     */
    public static final int MESSAGE_TYPE_KE_FU = 8;

    /**
     * 消息类型
     * 1 是礼物消息
     */
    protected int messageType;

    /**
     * The type code is not checked here, and setMessageType can replace it later. The constants
     * run from 1 to 8, plus 100 for system notices.
     */
    protected CustomMessage(int type) {
        this.messageType = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public abstract String getShortContent();
}
