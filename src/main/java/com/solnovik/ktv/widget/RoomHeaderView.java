/*
 * A white, 12sp, vertically centred label that shows the room number as "ID " followed by the
 * number passed to setRoomId; it also holds a room server connection handed in through its own
 * setter.
 */
package com.solnovik.ktv.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solnovik.ktv.socket.RoomServerConnection;

/**
 * 房间顶部的房间号：登录成功后设入房间连接和房间号，显示 "ID 房间号"。
 */
public class RoomHeaderView extends TextView {

    private RoomServerConnection mKtvRoomServer;
    private long roomId;

    public RoomHeaderView(Context context) {
        this(context, null);
    }

    public RoomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setmKtvRoomServer(RoomServerConnection roomServer) {
        this.mKtvRoomServer = roomServer;
    }

    /**
     * The text is rebuilt from the number on each call, so 1024 shows "ID 1024".
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
        setText("ID " + roomId);
    }
}
