/*
 * Plain value holder for one fan entry: avatar URL, name, address and a followed flag, all set by
 * the single constructor.
 */
package com.solnovik.heartfelt.bean;

public class Fans {

    public String headUrl;
    public String name;
    public String addr;
    public boolean isFollow;

    public Fans(String headUrl, String name, String addr, boolean isFollow) {
        this.headUrl = headUrl;
        this.name = name;
        this.addr = addr;
        this.isFollow = isFollow;
    }
}
