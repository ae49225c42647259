/*
 * Holds one room's data: connection IP and port, room id and type, host and guest profile details,
 * online count, creation time and dating status. It also holds a banner list and, under recommend,
 * further XqRoom entries of the same type. Most fields are private with getter and setter pairs.
 * position, match_maker_popularity, banner, recommend and the two relationship ints are public
 * fields, and the relationship ints have getters but no setters. clone delegates to the
 * superclass.
 */
package com.solnovik.heartfelt.bean.hall;

import com.solnovik.heartfelt.http.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class XqRoom extends BaseBean implements Cloneable {

    private String guestCity;
    private String guestNickname;
    private int port;
    private String masterHeadImgSmall;
    private long createTime;
    private int guestAge;
    /**
     * roomId is an int here, while KtvRoom keeps its roomId as a long, so values above
     * Integer.MAX_VALUE fit only there.
     */
    private int roomId;
    private int masterAge;
    private String masterCity;
    private int roomOnline;
    private int roomType;
    private String netcomIp;
    private int masterSex;
    private String guestHeadImgBig;
    private String guestOnlineState;
    private String masterNickname;
    public int position;
    public int match_maker_popularity;
    /**
     * Starts as an empty list, so iterating it needs no null check unless something assigns null
     * to this public field.
     */
    public List<BannerData.Banner> banner = new ArrayList<>();

    /**
     * Has no setter, so it changes only through direct assignment; getMaseterRelationship reads it
     * under the same spelling.
     */
    public int maseterRelationship ;

    public int guestRelationship ;

    private int guestRecommend;

    /**
     * Has no initializer, so it is null until assigned; it nests XqRoom objects of this same
     * class.
     */
    public List<XqRoom> recommend;

    /**
     * Has no initializer, so it reads 0 until setDatingStatus runs.
     */
    private int datingStatus ;

    public int getDatingStatus() {
        return datingStatus;
    }

    public void setDatingStatus(int datingStatus) {
        this.datingStatus = datingStatus;
    }

    public String getGuestCity() {
        return guestCity;
    }

    public void setGuestCity(String guestCity) {
        this.guestCity = guestCity;
    }

    public String getGuestNickname() {
        return guestNickname;
    }

    public void setGuestNickname(String guestNickname) {
        this.guestNickname = guestNickname;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getMasterHeadImgSmall() {
        return masterHeadImgSmall;
    }

    public void setMasterHeadImgSmall(String masterHeadImgSmall) {
        this.masterHeadImgSmall = masterHeadImgSmall;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getGuestAge() {
        return guestAge;
    }

    public void setGuestAge(int guestAge) {
        this.guestAge = guestAge;
    }


    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public int getMasterAge() {
        return masterAge;
    }

    public void setMasterAge(int masterAge) {
        this.masterAge = masterAge;
    }

    public String getMasterCity() {
        return masterCity;
    }

    public void setMasterCity(String masterCity) {
        this.masterCity = masterCity;
    }

    public int getRoomOnline() {
        return roomOnline;
    }

    public void setRoomOnline(int roomOnline) {
        this.roomOnline = roomOnline;
    }


    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getNetcomIp() {
        return netcomIp;
    }

    public void setNetcomIp(String netcomIp) {
        this.netcomIp = netcomIp;
    }

    public int getMasterSex() {
        return masterSex;
    }

    public void setMasterSex(int masterSex) {
        this.masterSex = masterSex;
    }


    public String getGuestHeadImgBig() {
        return guestHeadImgBig;
    }

    public void setGuestHeadImgBig(String guestHeadImgBig) {
        this.guestHeadImgBig = guestHeadImgBig;
    }


    public String getGuestOnlineState() {
        return guestOnlineState;
    }

    public void setGuestOnlineState(String guestOnlineState) {
        this.guestOnlineState = guestOnlineState;
    }




    public String getMasterNickname() {
        return masterNickname;
    }

    public void setMasterNickname(String masterNickname) {
        this.masterNickname = masterNickname;
    }


    public int getGuestRecommend() {
        return guestRecommend;
    }

    public void setGuestRecommend(int guestRecommend) {
        this.guestRecommend = guestRecommend;
    }

    public int getGuestRelationship() {
        return guestRelationship;
    }

    public int getMaseterRelationship() {
        return maseterRelationship;
    }


    @Override
    public String toString() {
        // Prints twelve fields. guestOnlineState, createTime, roomOnline, roomType,
        // guestRecommend, datingStatus, position, match_maker_popularity, both relationship
        // values, banner and recommend are left out.
        return "XqRoom{" +
                " roomId=" + roomId +
                ", netcomIp='" + netcomIp + '\'' +
                ", port=" + port +
                ", masterNickname='" + masterNickname + '\'' +
                ", guestNickname='" + guestNickname + '\'' +
                ", guestHeadImgBig='" + guestHeadImgBig + '\'' +
                ", masterHeadImgSmall='" + masterHeadImgSmall + '\'' +
                ", masterAge=" + masterAge +
                ", masterCity='" + masterCity + '\'' +
                ", masterSex=" + masterSex +
                ",guestAge="+guestAge+
                ", guestCity='" + guestCity + '\'' +
                '}';
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
