/*
 * Holds one chat user's profile and relationship flags, filled by specialParse from the object
 * under the reply's "data" key. Gson parses the whole string into a JsonObject tree. Each known
 * key is then read if it is present; otherwise it gets a default, which is an empty string, 0,
 * false, or the current userId in the case of nickName. A caller can store a String id through
 * setTag before parsing, so that a reply with no nickName shows that id. The boolean helpers turn
 * coded ints into yes/no answers, and the EXTRA_* constants name the keys.
 */
package com.solnovik.heartfelt.bean;

import com.google.gson.JsonObject;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

public class IMUserInfo extends BaseBean {
    private String headImgMid;
    private String nickName;
    private String userId;
    private int    matchmakerLevel;
    private int    userLevel;
    private int    sex;
    private int    fansStatus;
    private int    friendStatus;
    private int    followStatus;
    private int    realNameAuthStatus;
    private int    videoAuthStatus;
    /**
     * These three flags are public and can also be assigned directly, bypassing the setters;
     * specialParse overwrites them on every parse that finds "data".
     */
    public boolean guardedMeStatus;
    public boolean iGuardianStatus;
    /**
     * isOfficialIde counts only the value 2. The default of 0 for a missing key, and any other
     * code, reads as not official.
     */
    public int     officialIde;//id认证 2是官方认证

    public int getFansStatus() {
        return fansStatus;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public String getHeadImgMid() {
        return headImgMid;
    }

    public int getMatchmakerLevel() {
        return matchmakerLevel;
    }

    public String getNickName() {
        return nickName;
    }

    public int getOfficialIde() {
        return officialIde;
    }

    public int getRealNameAuthStatus() {
        return realNameAuthStatus;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }


    public int getVideoAuthStatus() {
        return videoAuthStatus;
    }

    public boolean isGuardedMeStatus() {
        return guardedMeStatus;
    }

    /**
     * Only a sex code of exactly 1 counts as male. The value 0, which a reply without "sex"
     * produces, and every other code give false.
     */
    public boolean isMale() {
        return sex == 1;
    }

    public boolean isOfficialIde() {
        return officialIde == 2;
    }

    /**
     * Only a status of 1 counts as passed. A reply without the key leaves 0, so this returns
     * false.
     */
    public boolean isRealName() {
        return realNameAuthStatus == 1;
    }

    public boolean isVideoAuthStatus() {
        return videoAuthStatus == 1;
    }

    public boolean isiGuardianStatus() {
        return iGuardianStatus;
    }

    public void setFansStatus(int fansStatus) {
        this.fansStatus = fansStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public void setGuardedMeStatus(boolean guardedMeStatus) {
        this.guardedMeStatus = guardedMeStatus;
    }

    public void setHeadImgMid(String headImgMid) {
        this.headImgMid = headImgMid;
    }

    public void setMatchmakerLevel(int matchmakerLevel) {
        this.matchmakerLevel = matchmakerLevel;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOfficialIde(int officialIde) {
        this.officialIde = officialIde;
    }

    public void setRealNameAuthStatus(int realNameAuthStatus) {
        this.realNameAuthStatus = realNameAuthStatus;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Only a String tag is taken, as the user id, and any other object is ignored. When this runs
     * before specialParse, the id becomes the nickName fallback.
     */
    @Override
    public void setTag(Object obj) {
        if (obj instanceof String) {
            userId = (String) obj;
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setVideoAuthStatus(int videoAuthStatus) {
        this.videoAuthStatus = videoAuthStatus;
    }

    public void setiGuardianStatus(boolean iGuardianStatus) {
        this.iGuardianStatus = iGuardianStatus;
    }

    @Override
    public void specialParse(String jsonStr) {
        // Gson returns null for an empty reply, which the next check catches. Text that is not
        // valid JSON makes Gson throw instead.
        JsonObject root = GsonInstance.INSTANCE.getInstance().fromJson(jsonStr, JsonObject.class);
        // Returning here leaves every field with its earlier value, so a reply without usable
        // "data" changes nothing.
        if (root == null || !root.has("data") || root.get("data").isJsonNull()) {
            return;
        }
        // "data" has to be a JSON object, because getAsJsonObject casts the element to JsonObject.
        JsonObject data = root.getAsJsonObject("data");
        // getAsString works for any primitive, so a numeric avatar value 12 would be stored as
        // "12".
        headImgMid = data.has("headImgMid") ? data.get("headImgMid").getAsString() : "";
        // If setTag("1001") ran first and the reply has no nickName, nickName becomes "1001". With
        // no tag it becomes null.
        nickName = data.has("nickName") ? data.get("nickName").getAsString() : userId;
        // getAsInt also accepts a numeric string, so "3" is read as 3.
        matchmakerLevel = data.has("matchmakerLevel") ? data.get("matchmakerLevel").getAsInt() : 0;
        userLevel = data.has("userLevel") ? data.get("userLevel").getAsInt() : 0;
        sex = data.has("sex") ? data.get("sex").getAsInt() : 0;
        fansStatus = data.has("fansStatus") ? data.get("fansStatus").getAsInt() : 0;
        friendStatus = data.has("friendStatus") ? data.get("friendStatus").getAsInt() : 0;
        followStatus = data.has("followStatus") ? data.get("followStatus").getAsInt() : 0;
        realNameAuthStatus = data.has("realNameAuthStatus") ? data.get("realNameAuthStatus").getAsInt() : 0;
        videoAuthStatus = data.has("videoAuthStatus") ? data.get("videoAuthStatus").getAsInt() : 0;
        // The two guardian flags are JSON booleans and default to false when their key is absent.
        guardedMeStatus = data.has("guardedMeStatus") ? data.get("guardedMeStatus").getAsBoolean() : false;
        iGuardianStatus = data.has("iGuardianStatus") ? data.get("iGuardianStatus").getAsBoolean() : false;
        officialIde = data.has("officialIde") ? data.get("officialIde").getAsInt() : 0;
    }

    /**
     * Most of these key strings equal the JSON keys read in specialParse, but EXTRA_MY_GUARD
     * ("myGuard") and EXTRA_GUARD_ME ("guardMe") differ from the keys iGuardianStatus and
     * guardedMeStatus.
     */
    public static final String EXTRA_SEX = "sex";
    public static final String EXTRA_REAL_NAME = "realNameAuthStatus";
    public static final String EXTRA_VIDEO_ANTH = "videoAuthStatus";
    public static final String EXTRA_FANS = "fansStatus";
    public static final String EXTRA_FRIEND = "friendStatus";
    public static final String EXTRA_FOLLOW = "followStatus";
    public static final String EXTRA_USER_LEVEL = "userLevel";
    public static final String EXTRA_MY_GUARD = "myGuard";
    public static final String EXTRA_OFFOCAL_IDE = "officialIde";
    public static final String EXTRA_GUARD_ME = "guardMe";
    public static final String EXTRA_MATCH_MAKER_LEVEL = "matchmakerLevel";
}
