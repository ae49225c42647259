/*
 * Carries one flag, set at construction, telling whether a network connection is present.
 */
package com.solnovik.heartfelt.bean;

/**
 * 监听网络变化
 */
public class NetChangeBean {
    //是否有网络连接
    boolean isConnection;

    public NetChangeBean(boolean isConnection) {
        this.isConnection = isConnection;
    }

    public boolean isConnection() {
        return isConnection;
    }

}
