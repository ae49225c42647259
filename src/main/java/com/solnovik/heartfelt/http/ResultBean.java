/*
 * Holds the outer response envelope. state and message describe the call's outcome, while content
 * stays raw JSON text for a specific bean's specialParse to read.
 */
package com.solnovik.heartfelt.http;

/**
 * 接口返回的外层: {"state": 0, "message": "...", "content": "..."}, content 是再交给 bean 解析的 JSON 文本.
 */
public class ResultBean {
    private int state;
    private String message;
    private String content;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
