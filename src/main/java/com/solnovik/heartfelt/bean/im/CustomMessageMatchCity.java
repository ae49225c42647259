/*
 * City-match message under type code 7. It stores the city name and image, sender and receiver
 * ids, text content, a show flag, and two strings, toUserIdDoing and userIdDoing. Unlike the
 * subclasses that return their content, its summary ignores every stored field and returns one
 * fixed line.
 */
package com.solnovik.heartfelt.bean.im;

/**
 * 匹配城市消息
 *
 */
public class CustomMessageMatchCity extends CustomMessage {
    private String toUserIdDoing;//自己做任务大序列
    private String userIdDoing;//做任务的人大序列
    private String cityImg;
    private String city;
    private String content;
    private long sendId;
    private long receiverId;
    /**
     * Defaults to false until setShow is called. The getter is isShow rather than a get form.
     */
    private boolean isShow;

    public CustomMessageMatchCity() {
        super(MESSAGE_TYPE_MATCH_CITY);
    }

    public String getCity() {
        return city;
    }

    public String getCityImg() {
        return cityImg;
    }

    public String getContent() {
        return content;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public long getSendId() {
        return sendId;
    }

    public String getToUserIdDoing() {
        return toUserIdDoing;
    }

    public String getUserIdDoing() {
        return userIdDoing;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityImg(String cityImg) {
        this.cityImg = cityImg;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setToUserIdDoing(String toUserIdDoing) {
        this.toUserIdDoing = toUserIdDoing;
    }

    public void setUserIdDoing(String userIdDoing) {
        this.userIdDoing = userIdDoing;
    }

    /**
     * The returned text is constant, so setting the content, the city or the ids does not change
     * the summary.
     */
    @Override
    public String getShortContent() {
        return "TA有一条和您相配的城市哦，快来看看吧";
    }
}
