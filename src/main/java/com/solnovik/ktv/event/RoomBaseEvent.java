/*
 * Groups small room-related message types as static nested classes. Each one keeps its constructor
 * arguments in public mutable fields, and the outer class has no state of its own.
 */
package com.solnovik.ktv.event;

import com.solnovik.ktv.bean.RoomUserInfo;

public class RoomBaseEvent {

    /**
     * Error pairs a numeric code with an origin. The from field is a plain int, so nothing limits
     * it to FROM_ROOM (1) or FROM_HOME (2).
     */
    public static class Error {
        public static int FROM_ROOM = 1;
        public static int FROM_HOME = 2;
        public int code;
        public int from;
        public Error(int code , int from) {
            this.code = code;
            this.from = from;
        }
    }

    public static class HandleRoomUserInfoDialog {
        public RoomUserInfo roomUserInfo;

        public boolean isFromList;

        public HandleRoomUserInfoDialog(RoomUserInfo roomUserInfo , boolean isFromList) {
            this.roomUserInfo = roomUserInfo;
            this.isFromList = isFromList;
        }
    }

    public static class HandleRoomGiftDialog {
        public RoomUserInfo roomUserInfo;

        public HandleRoomGiftDialog(RoomUserInfo roomUserInfo) {
            this.roomUserInfo = roomUserInfo;
        }
    }

    /**
     * Carries no fields, so the type itself is the whole message.
     */
    public static class HandleRoomInfoDialog {

    }

    public static class HandleRoomUser {
        public RoomUserInfo roomUserInfo;
        /**
         * type is an int with no bounds check, and its values are not defined in this class.
         */
        public int type;

        public HandleRoomUser(RoomUserInfo roomUserInfo , int type) {
            this.roomUserInfo = roomUserInfo;
            this.type = type;
        }
    }

    public static class SealRoomUser {
        public RoomUserInfo roomUserInfo;

        public SealRoomUser(RoomUserInfo roomUserInfo) {
            this.roomUserInfo = roomUserInfo;
        }
    }
}
