/*
 * Collects room logic message types as static nested classes. They carry counts for user, queue
 * and song list changes, user arrival and leave details, next-song callbacks, heart ranking data,
 * RsSpeedDating results, mic and Supei codes, room jump targets and app background state. Each
 * class keeps its constructor arguments in public mutable fields with no validation. Many carry no
 * fields at all, so only their type tells one apart from another.
 */
package com.solnovik.ktv.event;

import com.solnovik.heartfelt.http.rs.RsSpeedDating;
import com.solnovik.ktv.bean.HeartTopInfo;
import com.solnovik.ktv.bean.HeartTopUserInfo;
import com.solnovik.ktv.bean.RoomUserInfo;

import guagua.RedtoneRoomChooseSong_pb;

import java.util.ArrayList;

public class RoomLogicEvent {

    /**
     * count is stored exactly as passed, including zero or negative values.
     */
    public static class RoomUsersChangeBro {
        public int count;
        public RoomUsersChangeBro(int count) {
            this.count = count;
        }
    }

    /**
     * Like the other empty classes here, a new instance is all a sender needs to supply.
     */
    public static class PullSongList {

    }

    public static class MyMicVolume {

    }

    public static class SingerMicVolume {

    }

    public static class QueueMicListChangeBro {
        public int count;
        public QueueMicListChangeBro(int count) {
            this.count = count;
        }
    }

    public static class SongListChangeBro {
        public int count;

        public SongListChangeBro(int count) {
            this.count = count;
        }
    }
    public static class CloseRoomBro {

    }

    public static class RoomUserComeBro {
        public int type;
        public RoomUserInfo roomUserInfo;

        public RoomUserComeBro(RoomUserInfo roomUserInfo , int type) {
            this.roomUserInfo = roomUserInfo;
            this.type = type;
        }
        /**
         * The one-argument constructor sets type to -1. So -1 marks an event built without an
         * explicit type, unless a caller passes -1 itself.
         */
        public RoomUserComeBro(RoomUserInfo roomUserInfo) {
            this.roomUserInfo = roomUserInfo;
            this.type = -1;
        }
    }

    /**
     * Pairs the protobuf ChooseSongInfo with an isEnd flag. Neither value is checked, so
     * chooseSongInfo can be null if the sender passes null.
     */
    public static class NextSongCallBack {

        public RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo;
        public boolean isEnd;
        public NextSongCallBack(RedtoneRoomChooseSong_pb.ChooseSongInfo chooseSongInfo , boolean isEnd) {
            this.chooseSongInfo = chooseSongInfo;
            this.isEnd = isEnd;
        }
    }

    public static class ClearStreen {

    }

    public static class KtvRoomClose {

    }

    public static class XQRoomUserGeted {

    }

    public static class RoomUserLeave {
        public long uid;

        public RoomUserLeave(long uid) {
            this.uid = uid;
        }
    }

    public static class XQRoomUserLeave {

        public long uid;

        public boolean isMale;
        public int leave_room_type;
        public boolean isSuper;


        /**
         * Sets only uid, which leaves leave_room_type at 0 and isMale and isSuper at false.
         * Readers therefore cannot tell these defaults from explicit 0 or false values.
         */
        public XQRoomUserLeave(long uid) {
            this.uid = uid;

        }

        /**
         * The parameter order is uid, leave_room_type, isMale, isSuper, which differs from the
         * order the fields are declared in.
         */
        public XQRoomUserLeave(long uid , int leave_room_type , boolean isMale , boolean isSuper) {
            this.uid = uid;
            this.leave_room_type = leave_room_type;
            this.isMale = isMale;
            this.isSuper = isSuper;
        }
    }

    public static class XQRoomMasterCancel {

    }

    public static class XQRoomUsersChangeBro {
        public int count;
        public XQRoomUsersChangeBro(int count) {
            this.count = count;
        }
    }

    public static class XQRoomMicUsersChangeBro {

    }

    public static class XQRoomUserComeBro {
        public int type;
        public RoomUserInfo roomUserInfo;

        public XQRoomUserComeBro(RoomUserInfo roomUserInfo , int type) {
            this.roomUserInfo = roomUserInfo;
            this.type = type;
        }
        /**
         * Mirrors RoomUserComeBro, including the -1 type default, but is a distinct class.
         */
        public XQRoomUserComeBro(RoomUserInfo roomUserInfo) {
            this.roomUserInfo = roomUserInfo;
            this.type = -1;
        }
    }

    public static class ChangeUserinfo {

    }

    /**
     * Holds the target's heart count, head URL, name and id, plus a HeartTopUserInfo list. The
     * list reference is stored as is, so later changes made by the sender show through.
     */
    public static class HeartTop {
        public long targetHeartCount;
        public String targetHeadUrl;
        public String targetName;
        public String targetUserId;
        public ArrayList<HeartTopUserInfo> list;


        /**
         * targetHeartCount is taken as an int and widened into the long field. Counts above
         * 2147483647 therefore cannot be passed in through this constructor.
         */
        public HeartTop(int targetHeartCount , String targetHeadUrl , String targetName , String targetUserId , ArrayList<HeartTopUserInfo> list) {
            this.targetHeartCount = targetHeartCount;
            this.targetHeadUrl = targetHeadUrl;
            this.targetName = targetName;
            this.targetUserId = targetUserId;
            this.list = list;
        }
    }

    /**
     * Pairs a mic user id with a HeartTopInfo list, which is kept by reference and not copied.
     */
    public static class HeartTopChangeUI {
        public long micUserID;
        public ArrayList<HeartTopInfo> list;


        public HeartTopChangeUI(long micUserID , ArrayList<HeartTopInfo> list) {
            this.micUserID = micUserID;
            this.list = list;
        }
    }

    public static class RoomSupei {
        public RsSpeedDating speedDating;

        public RoomSupei(RsSpeedDating speedDating) {
            this.speedDating = speedDating;
        }
    }

    /**
     * RoomSupeiLogic and RoomMicLogic each carry only an int type, and their values are not
     * defined in this file.
     */
    public static class RoomSupeiLogic {
        public int type;
        public RoomSupeiLogic(int type) {
            this.type = type;
        }
    }

    public static class RoomMicLogic {
        public int type;

        public RoomMicLogic(int type) {
            this.type = type;
        }
    }

    public static class CloseEXCSupei {

    }

    /**
     * Takes manMicUserID first and womMicUserID second, and stores both unchanged.
     */
    public static class CreatEXCRoom {
        public long manMicUserID;
        public long womMicUserID;
        public CreatEXCRoom(long manMicUserID , long womMicUserID) {
            this.manMicUserID = manMicUserID;
            this.womMicUserID = womMicUserID;
        }
    }

    /**
     * Carries a room id together with an ip string and a port. None of the three is validated.
     */
    public static class JumpEXCRoom {

        public long roomID;

        public String ip;
        public int port;
        public JumpEXCRoom (long roomID , String ip , int port) {
            this.roomID = roomID;
            this.ip = ip;
            this.port = port;
        }
    }

    /**
     * One flag covers both directions: true when going to the background, false when coming back.
     */
    public static class RunInBackground {

        public boolean isInBackground;
        public RunInBackground(boolean isInBackground) {
            this.isInBackground = isInBackground;
        }
    }

    public static class UndataVersionCancle {

    }

    public static class JiabintuanCount {
        public int count;
        public JiabintuanCount(int count) {
            this.count = count;
        }
    }

    public static class YouthModel {

    }
}
