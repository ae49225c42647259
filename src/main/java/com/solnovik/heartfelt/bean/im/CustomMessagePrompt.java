/*
 * Prompt message under type code 5. It holds one text field, which is also returned unchanged as
 * its summary.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 提示
 *
 */
public class CustomMessagePrompt extends CustomMessage {
    /*内容*/
    private String content;

    public CustomMessagePrompt() {
        super(MESSAGE_TYPE_PROMPT);
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getShortContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
