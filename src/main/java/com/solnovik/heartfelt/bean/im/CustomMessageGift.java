/*
 * Gift message under type code 1. It records the gift id, icon, name and count, plus a
 * do-not-disturb flag, and builds its summary from the count and the name.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 自定义礼物消息
 *
 */
public class CustomMessageGift extends CustomMessage {
    /**
     * 礼物图片
     */
    private String giftIcon;
    /**
     * 礼物id
     */
    private int giftId;
    /**
     * 礼物名称
     */
    private String giftName;
    /**
     * 赠送数量
     */
    private int giftNum;
    /*是否免打扰*/
    protected int ignoreInRoom;

    public CustomMessageGift() {
        super(MESSAGE_TYPE_GIFT);
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getIgnoreInRoom() {
        return ignoreInRoom;
    }

    /**
     * Builds the summary from the count and the name. For example, count 3 and name Rose give
     * 送[3]个Rose给你. An unset name appears as the text null, and an unset count appears as 0.
     */
    @Override
    public String getShortContent() {
        return "送[" + getGiftNum() + "]个" + getGiftName() + "给你";
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIgnoreInRoom(int ignoreInRoom) {
        this.ignoreInRoom = ignoreInRoom;
    }
}
