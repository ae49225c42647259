/*
 * Models one user in a room list and turns incoming protobuf messages into a sort weight, so lists
 * can be ordered by role and mic state. Each inject method copies one message type into the public
 * fields, then derives weight from limits bits, mic type, sex and flags already set. The XQ
 * variants also record roomUserType and force on-mic state for masters and, in type 2 rooms, for
 * everyone except masters and supers. compareTo puts higher weights first and breaks ties by
 * time_stamp, then by login time or userId. Weight is computed from fields set earlier in the same
 * call, so the order of assignments inside each inject matters.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import guagua.RedtoneRoomLogin_pb;
import guagua.RedtoneRoomOpenMicUser_pb;
import guagua.RedtoneRoomUserList_pb;

public class RoomUserInfo extends BaseBean implements Comparable<RoomUserInfo> {

    public long userId;

    public String userNikeName;

    public String userPhotoUrl;

    public int user_type;//用户类型

    public int weight;

    public long time_stamp;

    /**
     * Permission bits: 0x2 makes isMaster true and 0x10 makes isSuper true, and both can be set at
     * once, e.g. 0x12.
     */
    public int limits;

    /**
     * Used only as the second tie-breaker in compareTo when this object's roomUserType is 1.
     */
    public long login_room_time;

    /**
     * 用户禁麦异常类型
     */
    public int prohibit_exception;

    /**
     * 用户禁麦
     */
    public long prohibit_mic;

    /**
     * 用户上次操作权限
     */
    public int last_opt_limits;

    public long send_flower_count;

    public long recv_flower_count;

    public int follow_status;

    /**
     * 用户年龄
     */
    public int age;

    /**
     * 用户所在地区
     */
    public String location;

    /**
     * 用户性别(1:男)
     */
    public int sexual;

    /**
     * 用户麦位类型  0:在厅用户 1:麦上请求用户 2:麦上用户
     */
    public int user_mic_type;

    /**
     * 是否是麦上用户信息
     */
    public boolean isOpenMic;

    /**
     * 是否是正在演唱的用户(KTV房)
     */
    public boolean isSinger;

    /**
     * Reset to 0 by both XQ inject methods; nothing here sets it to anything else.
     */
    public long invite_up_mic_time;

    public boolean newUser;

    /**
     * Set only by the injectByXQRoom overloads. Value 2 makes every user except masters and supers
     * an on-mic user, and value 1 switches compareTo to the login-time tie-breaker.
     */
    public int roomUserType;

    public int growthLevel;


    /**
     * Identity is userId alone, so List.contains or remove, which rely on equals, match a user by
     * id whatever the other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        if ((o instanceof RoomUserInfo)) {
            RoomUserInfo userInfo = (RoomUserInfo) o;
            return userId == userInfo.userId;
        } else {
            return super.equals(o);
        }
    }

    public boolean isMaster() {
        return (limits & 0x2) == 0x2;
    }

    public boolean isSuper() {
        return (limits & 0x10) == 0x10;
    }

    /**
     * A mic ban is the exact value 1; any other value, including 0, counts as not banned.
     */
    public boolean isLimits() {
        return prohibit_mic == 1;
    }

    /**
     * Reads who last acted using the same bits as limits, 0x2 for master and 0x10 for super; both
     * methods return true when last_opt_limits has both bits.
     */
    public boolean limitsByMaster() {
        return prohibit_mic == 1 && (last_opt_limits & 0x2) == 0x2;
    }

    public boolean limitsBySuper() {
        return prohibit_mic == 1 && (last_opt_limits & 0x10) == 0x10;
    }

    /**
     * Only sexual == 1 is male, so every other value, including an unset 0, counts as female in
     * the guest and request checks below.
     */
    public boolean isMale() {
        return sexual == 1;
    }

    /**
     * 是否是男嘉宾
     */
    public boolean isMaleGust() {
        // Guests are users on mic (type 2); the master is excluded but a super is not, and
        // excluding supers is what the EXC variants add.
        return isMale() && (user_mic_type == 2) && !isMaster();
    }

    /**
     * 是在麦上的男嘉宾（不含房主和超管）
     */
    public boolean isEXCMaleGust() {
        return isMale() && (user_mic_type == 2) && !isMaster() && !isSuper();
    }

    /**
     * 是女嘉宾
     */
    public boolean isFemaleGust() {
        return !isMale() && (user_mic_type == 2) && !isMaster();
    }

    public boolean isEXCFemaleGust() {
        return !isMale() && (user_mic_type == 2) && !isMaster() && !isSuper();
    }

    /**
     * 是否是请求上麦的男用户
     */
    public boolean isMaleOnRequstMic() {
        // Users waiting for the mic have user_mic_type 1; the split by sex follows isMale.
        return (user_mic_type == 1) && isMale();
    }

    /**
     * 是否是请求上麦的女用户
     */
    public boolean isFemaleOnRequstMic() {
        return (user_mic_type == 1) && !isMale();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNikeName() {
        return userNikeName;
    }

    public void setUserNikeName(String userNikeName) {
        this.userNikeName = userNikeName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    public int getLimits() {
        return limits;
    }

    public void setLimits(int limits) {
        this.limits = limits;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "RoomUserInfo{" +
                "weight=" + weight +
                ", userId=" + userId +
                ", userNikeName='" + userNikeName + '\'' +
                ", userPhotoUrl='" + userPhotoUrl + '\'' +
                '}';
    }

    /**
     * Fills a user from a join-room message and resets mic type and time_stamp to 0. The prohibit
     * fields, last_opt_limits and isOpenMic keep whatever this object held before.
     */
    public void inject(RedtoneRoomLogin_pb.MessageUserJoinRoom messageUserJoinRoom) {
        userId = messageUserJoinRoom.getUserId();
        userNikeName = messageUserJoinRoom.getUserNikeName();
        userPhotoUrl = messageUserJoinRoom.getUserPhotoUrl();
        user_type = messageUserJoinRoom.getUserType();
        limits = messageUserJoinRoom.getLimits();
        time_stamp = 0;
        send_flower_count = messageUserJoinRoom.getSendFlowerCount();
        recv_flower_count = messageUserJoinRoom.getRecvFlowerCount();
        follow_status = messageUserJoinRoom.getFollowStatus();
        age = messageUserJoinRoom.getAge();
        location = messageUserJoinRoom.getLocation();
        sexual = messageUserJoinRoom.getSexual();
        user_mic_type = 0;
        growthLevel = messageUserJoinRoom.getGrowthlevel();
        // The first matching rule wins, so a master that also has the super bit still gets 10001.
        // isOpenMic is not assigned in this method, so the 1000 branch fires only if it was
        // already true, for example after injectByMic on the same object.
        if (isMaster()) {
            weight = 10001;
        } else if (isOpenMic) {
            weight = 1000;
        } else if (isSuper()) {
            weight = 100;
        } else if (user_type == 1) {
            // An ordinary user with user_type 1 ranks with supers at 100; everyone else drops to
            // 10.
            weight = 100;
        } else {
            weight = 10;
        }
    }

    /**
     * Uses the same weight ladder as the join-room overload, but this message also supplies mic
     * ban data and user_mic_type; follow_status is not copied.
     */
    public void inject(RedtoneRoomUserList_pb.UserInfo message) {
        userId = message.getUserId();
        userNikeName = message.getUserNikeName();
        userPhotoUrl = message.getUserPhotoUrl();
        user_type = message.getUserType();
        prohibit_exception = message.getProhibitException();
        prohibit_mic = message.getProhibitMic();
        limits = message.getLimits();
        last_opt_limits = message.getOpenMicLastOptLimits();
        send_flower_count = message.getSendFlowerCount();
        recv_flower_count = message.getRecvFlowerCount();

        age = message.getAge();
        location = message.getLocation();
        sexual = message.getSexual();
        user_mic_type = message.getUserMicType();

        if (isMaster()) {
            weight = 10001;
        } else if (isOpenMic) {
            weight = 1000;
        } else if (isSuper()) {
            weight = 100;
        } else if (user_type == 1) {
            weight = 100;
        } else {
            weight = 10;
        }
    }

    /**
     * Marks a user as on mic from an open-mic entry. Only identity, timestamp and ban fields are
     * taken, isOpenMic becomes true, and weight is fixed at 1000 with no role check, even if
     * limits already marks a master.
     */
    public void injectByMic(RedtoneRoomOpenMicUser_pb.OpenMicUserInfo openMicUserInfo) {
        userId = openMicUserInfo.getUserId();
        userNikeName =  openMicUserInfo.getSongUserNikeName();
        userPhotoUrl = openMicUserInfo.getSongUserPhotoUrl();
        time_stamp = openMicUserInfo.getTimeStamp();
        prohibit_mic = openMicUserInfo.getProhibitMic();
        last_opt_limits = openMicUserInfo.getLastOptLimits();
        isOpenMic = true;

        weight = 1000;
    }

    /**
     * XQ join-room variant. Unlike inject, it keeps the earlier user_mic_type unless one of the
     * two rules below forces 2, and it never clears isOpenMic.
     */
    public void injectByXQRoom(RedtoneRoomLogin_pb.MessageUserJoinRoom messageUserJoinRoom,int roomUserType) {
        userId = messageUserJoinRoom.getUserId();
        userNikeName = messageUserJoinRoom.getUserNikeName();
        userPhotoUrl = messageUserJoinRoom.getUserPhotoUrl();
        user_type = messageUserJoinRoom.getUserType();
        limits = messageUserJoinRoom.getLimits();
        time_stamp = 0;
        send_flower_count = messageUserJoinRoom.getSendFlowerCount();
        recv_flower_count = messageUserJoinRoom.getRecvFlowerCount();
        follow_status = messageUserJoinRoom.getFollowStatus();
        this.roomUserType = roomUserType;
        age = messageUserJoinRoom.getAge();
        location = messageUserJoinRoom.getLocation();
        sexual = messageUserJoinRoom.getSexual();
        //false表示小麦 true表示在麦上
        if (isMaster()) {
            user_mic_type = 2;
            isOpenMic = true;
        }

        // In a type 2 room every plain user goes on mic; a super keeps its previous mic type, and
        // the master was already handled above.
        if (this.roomUserType == 2 && !isSuper() && !isMaster()) {
            user_mic_type = 2;//除了房主和超管外其他人都是上麦用户
            isOpenMic = true;
        }


        // Overwrites the 0 assigned earlier, so time_stamp ends as the message's open-mic time.
        time_stamp = messageUserJoinRoom.getOpenMicTime();
        login_room_time = messageUserJoinRoom.getLoginRoomTime();
        newUser = messageUserJoinRoom.getIsV216NewUser();
        invite_up_mic_time = 0;
        growthLevel = messageUserJoinRoom.getGrowthlevel();

        // Ladder: master 10001, female on mic 10000, male on mic 1000, female requesting 100, male
        // requesting 10, new user 9, everyone else 0. A super whose mic type is 2 still ranks as a
        // guest, because isFemaleGust and isMaleGust exclude only the master.
        if (isMaster()) {
            weight = 10001;
        } else if (isFemaleGust()) {
            weight = 10000;
        } else if (isMaleGust()) {
            weight = 1000;
        } else if (isFemaleOnRequstMic()) {
            weight = 100;
        } else if (isMaleOnRequstMic()) {
            weight = 10;
        } else if (newUser) {
            weight = 9;
        } else {
            weight = 0;
        }
    }

    public void injectByXQRoom(RedtoneRoomUserList_pb.UserInfo message, int roomUserType) {
        userId = message.getUserId();
        userNikeName = message.getUserNikeName();
        userPhotoUrl = message.getUserPhotoUrl();
        user_type = message.getUserType();
        prohibit_exception = message.getProhibitException();
        prohibit_mic = message.getProhibitMic();
        limits = message.getLimits();
        last_opt_limits = message.getOpenMicLastOptLimits();
        send_flower_count = message.getSendFlowerCount();
        recv_flower_count = message.getRecvFlowerCount();
        this.roomUserType = roomUserType;

        age = message.getAge();
        location = message.getLocation();
        sexual = message.getSexual();
        // Taken from the message first, then possibly raised to 2 by the two rules below;
        // isOpenMic is derived from the final value.
        user_mic_type = message.getUserMicType();
        newUser = message.getV216NewUser();
        invite_up_mic_time = 0;

        if (isMaster()) {
            user_mic_type = 2;//房主默认麦上用户
        }

        if (this.roomUserType == 2 && !isSuper() && !isMaster()) {
            user_mic_type = 2;//除了房主和超管外其他人都是上麦用户
        }

        time_stamp = message.getOpenMicTime();
        login_room_time = message.getLoginRoomTime();
        growthLevel = message.getGrowthlevel();

        //false表示小麦 true表示在麦上
        if (user_mic_type == 2) {
            isOpenMic = true;
        } else {
            isOpenMic = false;
        }

        if (isMaster()) {
            weight = 10001;
        } else if (isFemaleGust()) {
            weight = 10000;
        } else if (isMaleGust()) {
            weight = 1000;
        } else if (isFemaleOnRequstMic()) {
            weight = 100;
        } else if (isMaleOnRequstMic()) {
            weight = 10;
        } else if (newUser) {
            weight = 9;
        } else {
            weight = 0;
        }
    }

    /**
     * Sorting with this method puts the largest weight first. On equal weight the smaller
     * time_stamp comes first, e.g. 5 before 9, then the smaller login time or userId.
     */
    @Override
    public int compareTo(RoomUserInfo userInfo) {

        // The tie-breaker set is chosen by this object's roomUserType only; the argument's
        // roomUserType is not read.
        if (roomUserType == 1) {
            if (weight > userInfo.weight) {
                return -1;
            } else if (weight < userInfo.weight) {
                return 1;
            } else {
                //按照时间戳排序  正序
                if (time_stamp > userInfo.time_stamp) {
                    return 1;
                } else if (time_stamp < userInfo.time_stamp) {
                    return -1;
                } else {
                    //按照进入房间的时间排序 正序
                    if (login_room_time > userInfo.login_room_time) {
                        return 1;
                    } else if (login_room_time < userInfo.login_room_time) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        }


        // For any roomUserType other than 1 the last tie-breaker is userId, so two distinct ids
        // never compare as 0.
        if (weight > userInfo.weight) {
            return -1;
        } else if (weight < userInfo.weight) {
            return 1;
        } else {
            //按照时间戳排序  正序
            if (time_stamp > userInfo.time_stamp) {
                return 1;
            } else if (time_stamp < userInfo.time_stamp) {
                return -1;
            } else {
                //按照用户id排序 正序
                if (userId > userInfo.userId) {
                    return 1;
                } else if (userId < userInfo.userId) {
                    return -1;
                } else {
                    return 0;
                }

            }
        }
    }
}
