/*
 * Serializable holder for one like record: a friend id, a ctime value and whether a gift message
 * came with it. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or removing fields changes it.
 */
package com.solnovik.heartfelt.bean;

import java.io.Serializable;

public class ImLikeInfo implements Serializable {

    private boolean hasGiftMessage;

    private long ctime;
    private long friendId;

    public long getCtime() {
        return ctime;
    }

    public long getFriendId() {
        return friendId;
    }

    public boolean isHasGiftMessage() {
        return hasGiftMessage;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public void setHasGiftMessage(boolean hasGiftMessage) {
        this.hasGiftMessage = hasGiftMessage;
    }
}
