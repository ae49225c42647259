/*
 * Holds server-side room message types as static nested classes. The private constructor stops the
 * outer class from being instantiated outside itself, so only the nested types are meant to be
 * created.
 */
package com.solnovik.ktv.event;

import io.rong.imlib.model.Conversation;

public class RoomServerEvent {

    private RoomServerEvent() {

    }

    /**
     * JumpRoom carries a room id, netcom_ip and port, plus the room type, URL and name. All of
     * them are stored exactly as passed, with no checks.
     */
    public static class JumpRoom {
        public long roonId;
        public String netcom_ip;
        public int port;
        public int room_type;
        public String room_url;
        public String room_name;
        public JumpRoom(long roonId , String netcom_ip , int port , int room_type , String room_url , String room_name) {
            this.roonId = roonId;
            this.netcom_ip = netcom_ip;
            this.port = port;
            this.room_type = room_type;
            this.room_url = room_url;
            this.room_name = room_name;
        }
    }

    public static class RoomMasterBro {
        public long uid;
        public RoomMasterBro(long uid) {
            this.uid = uid;
        }
    }

    public static class OptionSongClear {

    }

    /**
     * Pairs a target id and title with the IM library's Conversation.ConversationType.
     * getConversationType is a plain public field here, not a getter method.
     */
    public static class IMMessageData {
        public String targetId;
        public String mTitle;
        public Conversation.ConversationType getConversationType;
        public  IMMessageData(String targetId, String title, Conversation.ConversationType getConversationType) {
            this.targetId=targetId;
            this.mTitle=title;
            this.getConversationType=getConversationType;
        }
    }
}
