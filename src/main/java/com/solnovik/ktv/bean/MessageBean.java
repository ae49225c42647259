/*
 * Serializable holder of one message as public fields with no logic; Java serialization also needs
 * RoomUserInfo and SystemMessageBean to be serializable.
 */
package com.solnovik.ktv.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    public int messageType;
    public int num;
    public String count;
    public String giftName;
    public String giftUrl;
    public String message;

    public String winType;
    public SystemMessageBean bean;

    public RoomUserInfo fromRoomUserInfo; //发送人信息
    public RoomUserInfo toRoomUserInfo;  // 接收人 信息


}
