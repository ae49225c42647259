/*
 * Ranking entry for one user, filled either from a RankingListItem protobuf message through inject
 * or through the setters. equals and hashCode both use only userId, so a set or map keeps one
 * entry per user. compareTo orders by heartCount from highest to lowest, so it can report 0 for
 * two different users with the same count.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

import guagua.RedtoneGuardRQ_pb;

public class HeartTopUserInfo extends BaseBean implements Comparable<HeartTopUserInfo> {

    public long heartCount;
    public long userId;
    public String userNikeName;
    public String userPhotoUrl;
    public int age;
    public int sexual;
    /**
     * Starts at 0 and changes only through setItemType; inject leaves it alone.
     */
    public int itemType = 0;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HeartTopUserInfo) {
            HeartTopUserInfo otherHeartTopUserInfo = (HeartTopUserInfo) obj;
            // Two entries with the same userId are equal even when their heartCount or names
            // differ.
            return (this.userId == otherHeartTopUserInfo.userId);
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit userId into 32 bits by XOR-ing its high and low halves, the same result
        // as Long.hashCode; for example userId 1 gives 1.
        return (int) (userId ^ (userId >>> 32));
    }

    /**
     * Overwrites six fields from the message, taking heartCount from the money count; itemType is
     * kept.
     */
    public void inject(RedtoneGuardRQ_pb.RankingListItem item) {
        this.userId = item.getUserID();
        this.userNikeName = item.getNickName();
        this.userPhotoUrl = item.getUrl();
        this.heartCount = item.getMoneyCount();
        this.age = item.getAge();
        this.sexual = item.getSex();
    }

    public int getAge() {
        return age;
    }

    public long getHeartCount() {
        return heartCount;
    }

    public int getItemType() {
        return itemType;
    }

    public int getSexual() {
        return sexual;
    }


    public long getUserId() {
        return userId;
    }

    public String getUserNikeName() {
        return userNikeName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }


    public void setAge(int age) {
        this.age = age;
    }

    public void setHeartCount(long heartCount) {
        this.heartCount = heartCount;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSexual(int sexual) {
        this.sexual = sexual;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNikeName(String userNikeName) {
        this.userNikeName = userNikeName;
    }

    public void setUserPhotoUrl(String userPhotoUrl) {
        this.userPhotoUrl = userPhotoUrl;
    }

    @Override
    public String toString() {
        return "HeartTopUserInfo{" + "heartCount=" + heartCount + ", userId=" + userId + ", userNikeName='" + userNikeName + '\'' + ", userPhotoUrl='" + userPhotoUrl + '\'' + ", age=" + age + ", sexual=" + sexual + ", itemType=" + itemType + '}';
    }

    // 按 heartCount 降序排列
    @Override
    public int compareTo(HeartTopUserInfo o) {
        // Example: counts 9 and 5 compare as -1, so 9 sorts ahead; equal counts give 0, so a
        // stable sort keeps their prior order.
        if (heartCount > o.heartCount) {
            return -1;
        }
        else if (heartCount < o.heartCount) {
            return 1;
        }
        return 0;
    }

}
