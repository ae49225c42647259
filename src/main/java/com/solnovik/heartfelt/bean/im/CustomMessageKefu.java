/*
 * Customer-service message under type code 8. It carries a sender id, a receiver id and text. Its
 * summary is that text as set, or null if it was never set.
 */
package com.solnovik.heartfelt.bean.im;

public class CustomMessageKefu extends CustomMessage {
    private long sendId;
    private long receiverId;
    private String content;

    public CustomMessageKefu() {
        super(MESSAGE_TYPE_KE_FU);
    }

    public String getContent() {
        return content;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public long getSendId() {
        return sendId;
    }

    @Override
    public String getShortContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

}
