/*
 * Holds a closure type and a room id, both set once through the constructor; the class has no
 * parsing override.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class CloseRoomBean extends BaseBean {
    public int closureType; //关闭类型
    public long roomId; // 房间id

    public CloseRoomBean(int closureType, long roomId) {
        this.closureType = closureType;
        this.roomId = roomId;
    }
}
