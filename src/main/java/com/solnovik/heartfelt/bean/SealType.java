/*
 * Enumerates seal reasons, each pairing an integer id from 0 to 6 with a Chinese display label.
 */
package com.solnovik.heartfelt.bean;

public enum SealType {
    NONE(0,"无"),
    RUBBISH(1, "垃圾营销"),
    PORN(2, "涉黄信息"),
    ILLEGAL(3, "违法信息"),
    SCAM(4, "诈骗信息"),
    ATTACK(5, "人身攻击"),
    HARM(6, "有害信息");
    public String name;
    public int id;

    private SealType(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
