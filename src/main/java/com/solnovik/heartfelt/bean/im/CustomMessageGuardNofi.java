/*
 * Guard notification under type code 4. It carries one text field, and that text is returned
 * unchanged as the summary.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 守护通知
 *
 */
public class CustomMessageGuardNofi extends CustomMessage {
    /*内容*/
    private String content;

    public CustomMessageGuardNofi() {
        super(MESSAGE_TYPE_GUARD);
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns null when no content has been set.
     */
    @Override
    public String getShortContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
