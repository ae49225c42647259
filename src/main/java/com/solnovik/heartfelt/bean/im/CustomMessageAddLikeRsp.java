/*
 * Like-reply message under type code 3. It holds one text field, which is also its summary.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 添加喜欢回复
 *
 */
public class CustomMessageAddLikeRsp extends CustomMessage {
    /*内容*/
    private String content;

    public CustomMessageAddLikeRsp() {
        super(MESSAGE_TYPE_ADD_LIKE_RSP);
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null until setContent has been called.
     */
    @Override
    public String getShortContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
