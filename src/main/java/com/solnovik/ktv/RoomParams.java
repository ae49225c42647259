/*
 * Serializable set of values describing a room to enter, kept in public mutable fields. A toString
 * method prints every field for logging.
 */
package com.solnovik.ktv;

import java.io.Serializable;

public class RoomParams implements Serializable {
    public long roomId;
    public String roomName;
    public boolean isCreatRoom;
    //房间分享状态
    public int shareState;
    //房间状态
    public int roomState = 0;
    /**
     * Defaults to "-1" rather than null, unlike the other string fields.
     */
    public String password = "-1";
    public String casaddr;
    public int casport;
    public String description;
    public int type;
    public String anchor_url;
    public String token;
    //进入的时候是否带有此房间数据
    public boolean withRoomsData;
    //是否是首次进入此房间
    public boolean isFirstEnter;

    /**
     * 房间进入方式
     */
    public int fromType;

    /**
     * Builds a one-line dump of all fields, with string values quoted, so one log line shows the
     * whole room state.
     */
    @Override
    public String toString() {
        return "RoomParams{" +
                "roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", isCreatRoom=" + isCreatRoom +
                ", shareState=" + shareState +
                ", roomState=" + roomState +
                ", password='" + password + '\'' +
                ", casaddr='" + casaddr + '\'' +
                ", casport=" + casport +
                ", description='" + description + '\'' +
                ", type=" + type +
                ", anchor_url='" + anchor_url + '\'' +
                ", token='" + token + '\'' +
                ", withRoomsData=" + withRoomsData +
                ", isFirstEnter=" + isFirstEnter +
                ", fromType=" + fromType +
                '}';
    }
}
