/*
 * Friend-request reply message under type code 2. It carries text content and a do-not-disturb
 * flag, and the content doubles as its summary.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 添加好友回复
 *
 */
public class CustomMessageAddFriendRsp extends CustomMessage {
    /*内容*/
    private String content;
    /*是否免打扰*/
    protected int ignoreInRoom;

    public CustomMessageAddFriendRsp() {
        super(MESSAGE_TYPE_ADD_FRIEND_RSP);
    }

    public String getContent() {
        return content;
    }

    public int getIgnoreInRoom() {
        return ignoreInRoom;
    }

    /**
     * Returns the stored content unchanged, so a message whose content was never set gives null.
     */
    @Override
    public String getShortContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIgnoreInRoom(int ignoreInRoom) {
        this.ignoreInRoom = ignoreInRoom;
    }
}
