/*
 * Pairs a user id with a heart count and an avatar URL; equality compares userId alone, while
 * compareTo orders by heartCount in ascending order.
 */
package com.solnovik.ktv.bean;

import com.solnovik.heartfelt.http.BaseBean;

public class HeartTopInfo extends BaseBean implements Comparable<HeartTopInfo> {

    public long heartCount;
    public long userId;
    public String headUrl;

    public HeartTopInfo(long heartCount, long userId, String url) {
        this.heartCount = heartCount;
        this.userId = userId;
        this.headUrl = url;
    }



    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HeartTopInfo) {
            HeartTopInfo otherHeartTopInfo = (HeartTopInfo) obj;
            return (this.userId == otherHeartTopInfo.userId);
        }

        return super.equals(obj);
    }


    @Override
    public int compareTo(HeartTopInfo o) {
        // Example: counts 5 and 9 compare as -1, so sorting puts 5 first; equal counts compare as
        // 0 even for different users.
        if (heartCount > o.heartCount) {
            return 1;
        } else if (heartCount < o.heartCount) {
            return -1;
        }
        return 0;
    }

}
