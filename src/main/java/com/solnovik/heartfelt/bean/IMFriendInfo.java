/*
 * Serializable value holder for one friend entry, with a private field and a plain getter and
 * setter for each, and no logic beyond toString. Every field is a primitive or a String, so the
 * whole object can go through Java serialization.
 */
package com.solnovik.heartfelt.bean;

import java.io.Serializable;

public class IMFriendInfo implements Serializable {

    private long friendId;
    private String nickname;
    private String portrait;
    /**
     * matchMaker and matchMakerIde are separate ints, and this class gives no meaning to their
     * values.
     */
    private int matchMaker;
    private int gender;
    /**
     * pinyin and firstLetter are plain strings; nothing here derives one from the other or from
     * nickname.
     */
    private String pinyin;
    private String firstLetter;
    private int matchMakerIde;
    /**
     * The two guard flags are independent booleans that no code here keeps in step.
     */
    private boolean guardedMeStatus;
    private boolean iGuardianStatus;
    private int groupId;
    /**
     * Set only through setCtime; nothing in this class fills it otherwise.
     */
    private long ctime;

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getMatchMaker() {
        return matchMaker;
    }

    public void setMatchMaker(int matchMaker) {
        this.matchMaker = matchMaker;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getMatchMakerIde() {
        return matchMakerIde;
    }

    public void setMatchMakerIde(int matchMakerIde) {
        this.matchMakerIde = matchMakerIde;
    }

    public boolean isGuardedMeStatus() {
        return guardedMeStatus;
    }

    public void setGuardedMeStatus(boolean guardedMeStatus) {
        this.guardedMeStatus = guardedMeStatus;
    }

    /**
     * The accessors keep the field's lowercase i, giving isiGuardianStatus and setiGuardianStatus.
     */
    public boolean isiGuardianStatus() {
        return iGuardianStatus;
    }

    public void setiGuardianStatus(boolean iGuardianStatus) {
        this.iGuardianStatus = iGuardianStatus;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Quotes the string fields and prints null ones as null. ctime is not part of the output.
     */
    @Override
    public String toString() {
        return "IMFriendInfo{" +
                "friendId=" + friendId +
                ", nickname='" + nickname + '\'' +
                ", portrait='" + portrait + '\'' +
                ", matchMaker=" + matchMaker +
                ", gender=" + gender +
                ", pinyin='" + pinyin + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", matchMakerIde=" + matchMakerIde +
                ", guardedMeStatus=" + guardedMeStatus +
                ", iGuardianStatus=" + iGuardianStatus +
                ", groupId=" + groupId +
                '}';
    }
}
