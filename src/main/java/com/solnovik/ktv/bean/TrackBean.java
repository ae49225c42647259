/*
 * Holds one gift message for the scrolling track: sender nick name, message, gift name, send
 * method, room id, award count and a creation time. Once the strings are set, initTextLength
 * measures the width each one takes when drawn and stores it, so a view can lay them out without
 * measuring again. setCreatTime also formats the timestamp into time, which initTextLength
 * measures, so the creation time (or time) must be set before initTextLength runs.
 */
package com.solnovik.ktv.bean;

import android.graphics.Paint;
import android.graphics.Rect;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.utils.DensityUtils;
import com.solnovik.heartfelt.utils.TimeUtils;

import java.util.Date;

/**
 * @描述 跑道礼物实体类
 */
public class TrackBean {

    private String NickName;

    private String Message;

    private String GoodName;

    private String SendMethod;

    private String RoomID;

    private String AwardCount;
    /**
     * 创建时间
     */
    public long creatTime;
    /**
     * @描述 创建时间
     */
    public String time;


    /**
     * @描述 用户昵称的长度
     */
    float nickNameLength;

    /**
     * @描述 消息内容的长度
     */
    float messageLength;

    /**
     * @描述 礼物名字的长度
     */
    float goodNameLength;

    /**
     * @描述 赠送方法的长度
     */
    float sendMethodLength;

    /**
     * @描述 时间的长度
     */
    float timeLength;

    /**
     * @描述 初始化文本的长度
     */
    public void initTextLength() {
        // All five strings must be non-null, because calculateText calls text.length() on each.
        // time is normally filled by setCreatTime. Names, message, gift and method are measured at
        // size 14 and the time at size 10, and each int result is widened into a float field.
        setNickNameLength(calculateText(getNickName(), 14));
        setMessageLength(calculateText(Message, 14));
        setGoodNameLength(calculateText(GoodName, 14));
        setSendMethodLength(calculateText(SendMethod, 14));
        setTimeLength(calculateText(time, 10));
    }

    /**
     * Measures text with a fresh anti-aliased Paint at the given size. getTextBounds fills bound
     * with the box around the whole string, and its width is passed with the application context
     * to DensityUtils.dip2px, whose int result is returned. A new Paint and Rect are created on
     * every call.
     */
    public int calculateText(String text, int textSize) {
        Rect bound = new Rect();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.getTextBounds(text, 0, text.length(), bound);
        return DensityUtils.dip2px(SingApplication.getInstance(), bound.width());
    }

    public String getAwardCount() {
        return AwardCount;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public String getGoodName() {
        return GoodName;
    }

    public float getGoodNameLength() {
        return goodNameLength;
    }

    public String getMessage() {
        return Message;
    }

    public float getMessageLength() {
        return messageLength;
    }

    public String getNickName() {
        return NickName;
    }

    public float getNickNameLength() {
        return nickNameLength;
    }

    public String getRoomID() {
        return RoomID;
    }

    public String getSendMethod() {
        return SendMethod;
    }

    public float getSendMethodLength() {
        return sendMethodLength;
    }

    public String getTime() {
        return time;
    }

    public float getTimeLength() {
        return timeLength;
    }

    public void setAwardCount(String awardCount) {
        AwardCount = awardCount;
    }

    public void setCreatTime(long creatTime) {
        // Keeps time in step with creatTime by formatting the millisecond value through
        // TimeUtils.formatDate. Calling setTime alone does not change creatTime.
        this.creatTime = creatTime;
        setTime(TimeUtils.formatDate(new Date(creatTime)));
    }

    public void setGoodName(String goodName) {
        GoodName = goodName;
    }

    /**
     * Takes an int although the field is a float, matching calculateText's int result; the length
     * setters below follow the same pattern.
     */
    public void setGoodNameLength(int goodNameLength) {
        this.goodNameLength = goodNameLength;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setMessageLength(int messageLength) {
        this.messageLength = messageLength;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setNickNameLength(int nickNameLength) {
        this.nickNameLength = nickNameLength;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public void setSendMethod(String sendMethod) {
        SendMethod = sendMethod;
    }

    public void setSendMethodLength(int sendMethodLength) {
        this.sendMethodLength = sendMethodLength;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    @Override
    public String toString() {
        return "TrackBean{" +
                "creatTime=" + creatTime +
                ", time='" + time + '\'' +
                ", nickNameLength=" + nickNameLength +
                ", messageLength=" + messageLength +
                ", goodNameLength=" + goodNameLength +
                ", sendMethodLength=" + sendMethodLength +
                ", timeLength=" + timeLength +
                ", NickName='" + NickName + '\'' +
                ", Message='" + Message + '\'' +
                ", GoodName='" + GoodName + '\'' +
                ", SendMethod='" + SendMethod + '\'' +
                ", RoomID='" + RoomID + '\'' +
                ", AwardCount='" + AwardCount + '\'' +
                '}';
    }
}
