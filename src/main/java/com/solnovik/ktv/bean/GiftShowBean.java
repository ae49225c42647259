/*
 * Describes one gift display: sender, receiver, gift, the send count with its start and end
 * values, and the time, plus a play state and a type that defaults to TYPE_NORMAL. Two comparisons
 * exist: equals matches the sender, gift and receiver ids, while isSame also requires index and
 * giftBaseGoodsID to match.
 */
package com.solnovik.ktv.bean;

import java.io.Serializable;

public class GiftShowBean implements Serializable {
    public int type = TYPE_NORMAL;
    public String giftName;
    public String userID;
    public String userName;
    public String userHead;
    public String receiveId;
    public String receiveUserName;
    public String giftID;
    public String giftImage;
    public int index;// 第几个礼物
    public String giftBaseGoodsID;
    public int giftSendNumber;  //发送数量
    public int giftStartNumber;  //开始数值
    public int giftEndNumber;   // 结束数值
    public long giftTime;//time
    /**
     * Starts at 0, which equals UNPLAY_STATE; the three state constants are the values defined for
     * it.
     */
    public int isPlayed = 0;
    public int                 userLevel;
    public static final int UNPLAY_STATE = 0;
    public static final int PLAYING_STATE = 1;
    public static final int PLAYED_STATE = 2;

    public static final int TYPE_FAST = 100;
    public static final int TYPE_NORMAL = 101;

    public String gif_url1;
    public String gif_url2;
    public String gif_url3;



    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GiftShowBean) {
            GiftShowBean giftShowBean = (GiftShowBean) obj;
            // userID, giftID and receiveId must be non-null on this object or the call throws;
            // index and giftBaseGoodsID are ignored, so two beans for one gift from one sender to
            // one receiver compare equal.
            return userID.equals(giftShowBean.userID) && giftID.equals(giftShowBean.giftID) && receiveId.equals(giftShowBean.receiveId);
        } else {
            return super.equals(obj);
        }
    }

    public boolean isSame(GiftShowBean giftShowBean) {
        if (giftShowBean == null) return false;
        // Example: same user, gift and receiver but index 1 versus 2 makes equals true and isSame
        // false; all five fields on this object must be non-null.
        return this.giftID.equals(giftShowBean.giftID) &&
                this.userID.equals(giftShowBean.userID) &&
                this.index == giftShowBean.index &&
                this.receiveId.equals(giftShowBean.receiveId) &&
                this.giftBaseGoodsID.equals(giftShowBean.giftBaseGoodsID);
    }

    @Override
    public String toString() {
        return "GiftShowBean{" + "userId='" + userID + '\'' + ", giftId='" + giftID + '\'' + ", index='" + index + '\'' + ", userHead='" + userHead + '\'' + ", giftImage='" + giftImage + '\'' + ", giftSendNumber=" + giftSendNumber + ", giftStartNumber=" + giftStartNumber + ", giftEndNumber=" + giftEndNumber + ", giftTime=" + giftTime + '}';
    }
}
