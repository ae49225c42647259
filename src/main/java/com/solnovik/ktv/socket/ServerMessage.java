/*
 * Wraps one decoded server packet (command, flag and protobuf body) for posting as an event. The
 * constructor is private, so only the nested SingleLoginMsg, RoomMsg and HallMsg subclasses are
 * created, and subscribers can tell which connection a packet came from by its type. RoomMsg also
 * carries a room id.
 */
package com.solnovik.ktv.socket;

import com.google.protobuf.AbstractMessage;

/**
 * 服务器消息
 */

public class ServerMessage {
    private short cmd;
    private int flag;
    private AbstractMessage message;

    public short getCmd() {
        return cmd;
    }

    public AbstractMessage getMessage() {
        return message;
    }

    /**
     * Returns the same object as getMessage.
     */
    public AbstractMessage getBody() {
        return message;
    }

    /**
     * Replaces only the body; cmd and flag keep their values.
     */
    public void setProtoMsg(AbstractMessage message) {
        this.message = message;
    }

    private ServerMessage(short cmd, int flag, AbstractMessage message) {
        this.cmd = cmd;
        this.flag = flag;
        this.message = message;
    }

    public static class SingleLoginMsg extends ServerMessage {
        public SingleLoginMsg(short cmd, int flag, AbstractMessage message) {
            super(cmd, flag, message);
        }
    }

    public static class RoomMsg extends ServerMessage {
        public long roomId;
        public RoomMsg(short cmd, int flag, AbstractMessage message,long roomId) {
            super(cmd, flag, message);
            this.roomId = roomId;
        }
    }

    public static class HallMsg extends ServerMessage {
        public HallMsg(short cmd, int flag, AbstractMessage message) {
            super(cmd, flag, message);
        }
    }
}
