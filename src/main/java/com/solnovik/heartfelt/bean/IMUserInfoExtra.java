/*
 * Plain holder for a user's extended profile: guardian info, a description, three avatar sizes, id
 * and nickname, and sex, matchmaker level and title kept as strings. It has only accessors, so
 * nothing here parses, checks or converts a value. Every field stays null until a setter or an
 * outside mapper fills it.
 */
package com.solnovik.heartfelt.bean;

public class IMUserInfoExtra {
    /**
     * GuardianInfoBean declares no fields, so this object carries no data of its own.
     */
    private GuardianInfoBean guardianInfo; //守护信息

    private String description;  //个人简介

    private String headImgMid;  //用户摇头像

    private String headImgBig;  //用户摇头像

    private String headImgSmall;  //用户摇头像

    private String userId;  //用户ID

    private String nickName;  //用户昵称

    /**
     * Sex is a String here, unlike the int code in IMUserInfo, so isMale-style comparisons do not
     * apply directly.
     */
    private String sex;

    /**
     * The level is kept as text, so it has to be parsed before any numeric comparison.
     */
    private String matchmakerLevel;  //月老等级

    private String level; //用户头衔



    public String getDescription() {
        return description;
    }

    public GuardianInfoBean getGuardianInfo() {
        return guardianInfo;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public String getHeadImgMid() {
        return headImgMid;
    }

    public void setHeadImgMid(String headImgMid) {
        this.headImgMid = headImgMid;
    }

    public String getHeadImgBig() {
        return headImgBig;
    }

    public void setHeadImgBig(String headImgBig) {
        this.headImgBig = headImgBig;
    }

    public String getHeadImgSmall() {
        return headImgSmall;
    }

    public void setHeadImgSmall(String headImgSmall) {
        this.headImgSmall = headImgSmall;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMatchmakerLevel() {
        return matchmakerLevel;
    }

    public void setMatchmakerLevel(String matchmakerLevel) {
        this.matchmakerLevel = matchmakerLevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setGuardianInfo(GuardianInfoBean guardianInfo) {
        this.guardianInfo = guardianInfo;
    }

    /**
     * An empty nested type; mapping a JSON object into it keeps no values.
     */
    public static class GuardianInfoBean {
    }

}
