package com.solnovik.heartfelt.bean;

/**
 * 华为推送点击时带的 appData / pushData (JSON), extra 是交给 PushMessage 的推送内容.
 */
public class HuaWeiBean {

    private String extra;

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "HuaWeiBean{extra='" + extra + "'}";
    }
}
