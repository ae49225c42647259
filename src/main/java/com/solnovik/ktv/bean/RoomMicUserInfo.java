/*
 * Holds the id, nickname, photo URL and state of a user in a mic slot. It is filled from either of
 * two protobuf message types through inject overloads that copy the same four fields. Equality
 * rests on userId alone, so two instances with different names or states still compare equal.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import guagua.RedtoneRoomLogin_pb;

public class RoomMicUserInfo extends BaseBean {

    public long userId;

    public String userNikeName;

    public String userPhotoUrl;

    public int user_state;

    @Override
    public boolean equals(Object o) {
        // Any other object, including null, falls through to the inherited equals instead of an id
        // check.
        if ((o instanceof RoomMicUserInfo)) {
            RoomMicUserInfo userInfo = (RoomMicUserInfo) o;
            return userId == userInfo.userId;
        } else {
            return super.equals(o);
        }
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

    public int getUser_state() {
        return user_state;
    }

    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    @Override
    public String toString() {
        return "RoomMicUserInfo{" +
                "userId=" + userId +
                ", userNikeName='" + userNikeName + '\'' +
                ", userPhotoUrl='" + userPhotoUrl + '\'' +
                ", user_state=" + user_state +
                '}';
    }

    /**
     * Overwrites all four fields from the message; both overloads perform the same copy, so a
     * change to the field list must be made in both.
     */
    public void inject(RedtoneRoomLogin_pb.VipRoomUserItem message) {
        userId = message.getUserId();
        userNikeName = message.getUserNikeName();
        userPhotoUrl = message.getUserPhotoUrl();
        user_state = message.getUserState();
    }

    public void inject(RedtoneRoomLogin_pb.PretendVipRoomLoginID message) {
        userId = message.getUserId();
        userNikeName = message.getUserNikeName();
        userPhotoUrl = message.getUserPhotoUrl();
        user_state = message.getUserState();
    }
}
