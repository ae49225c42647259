/*
 * Singleton that gives Rong IM its user profiles. getUserInfo answers two fixed ids from constants
 * and everything else from an in-memory cache. On a miss it fires a SingRequest and returns null,
 * throttled to one request per user every five seconds. The responses arrive as EventBus events,
 * received only after register(), on the main thread. Their handlers build a UserInfo whose extra
 * field holds a JSON object of flags and levels, push it to RongIM.refreshUserInfoCache, cache it,
 * and clear that user's request time. The static helpers read those JSON keys back. Each refresh
 * also pins or unpins the user's conversation through MessageManager.setMessageTop, following the
 * guardMe flag.
 */
package com.solnovik.heartfelt.message;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.solnovik.heartfelt.bean.IMUserInfo;
import com.solnovik.heartfelt.bean.MineUserInfoBean;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.ktv.bean.GsonInstance;

import app.event.EventBusHelper;
import app.util.Logger;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IMUserInfoProvider implements RongIM.UserInfoProvider{
    private static final String tag = "IMUserInfoProvider";
    /**
     * Profiles keyed by user id string. Filled only by the refresh methods and updateGuard.
     */
    private HashMap<String, UserInfo> userInfoCache = new HashMap<>();
    /**
     * Time in milliseconds of the last outstanding profile request per user id. An entry is
     * removed once that user's profile is refreshed.
     */
    private HashMap<String, Long> requestTimes = new HashMap<>();

    /**
     * The response to reqImUserInfo comes back as one of the events handled below, not as a return
     * value.
     */
    private SingRequest singRequest = new SingRequest();

    //system id
    private static final UserInfo systemUser = new UserInfo("HY_SYSTEM","交心官方", Uri.parse(""));
    /**
     * The two built-in ids are answered from these constants and never trigger a network request.
     */
    private static final UserInfo officialUser = new UserInfo("HY001","", Uri.parse(""));

    private static IMUserInfoProvider instance = new IMUserInfoProvider();

    private IMUserInfoProvider(){
    }

    public static IMUserInfoProvider getInstance() {
        return instance;
    }

    /**
     * Reads the "guardMe" flag from the user's extra JSON. Returns false when the user is null,
     * the extra is empty, or the key is absent.
     */
    public static boolean isGuardMe(UserInfo userInfo) {
        if(userInfo == null || TextUtils.isEmpty(userInfo.getExtra())) {
            return false;
        }
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
        if(jsonObject == null || !jsonObject.has("guardMe")) {
            return false;
        }
        return jsonObject.get("guardMe").getAsBoolean();
    }

    /**
     * Same as isGuardMe, but reads the "myGuard" key.
     */
    public static boolean isMyGuard(UserInfo userInfo) {
        if(userInfo == null || TextUtils.isEmpty(userInfo.getExtra())) {
            return false;
        }
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
        if(jsonObject == null || !jsonObject.has("myGuard")) {
            return false;
        }
        return jsonObject.get("myGuard").getAsBoolean();
    }

    /**
     * True only when "officialIde" is exactly 40. Any other number, or missing data, gives false.
     */
    public static boolean isOfficial(UserInfo userInfo) {
        if(userInfo == null || TextUtils.isEmpty(userInfo.getExtra())) {
            return false;
        }
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
        if(jsonObject == null || !jsonObject.has("officialIde")) {
            return false;
        }
        return jsonObject.get("officialIde").getAsInt()==40;

    }

    /**
     * sex defaults to 0 when the user, extra or key is missing, so only an explicit value of 1
     * returns true.
     */
    public static boolean isMale(UserInfo userInfo) {
        int sex = 0;
        JsonObject jsonObject;
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getExtra())) {
            jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
            if(jsonObject != null && jsonObject.has("sex")) {
                sex = jsonObject.get("sex").getAsInt();
            }
        }

        return sex==1;
    }

    /**
     * Returns the stored "matchmakerLevel", or 0 when the user, extra or key is missing.
     */
    public static int getMatchmakerLevel(UserInfo userInfo) {
        JsonObject jsonObject;
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getExtra())) {
            jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
            if(jsonObject != null && jsonObject.has("matchmakerLevel")) {
                return jsonObject.get("matchmakerLevel").getAsInt();
            }
        }

        return 0;
    }
    /**
     * Returns the stored "userLevel", or 0 when the user, extra or key is missing.
     */
    public static int getUserLevel(UserInfo userInfo) {
        JsonObject jsonObject;
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getExtra())) {
            jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
            if(jsonObject != null && jsonObject.has("userLevel")) {
                return jsonObject.get("userLevel").getAsInt();
            }
        }

        return 0;
    }

    public void register(){
        EventBusHelper.getInstance().register(this);
    }

    @Override
    public UserInfo getUserInfo(String userId) {
        Logger.debug(tag, "getUserInfo userId = " + userId);
        if("HY_SYSTEM".equals(userId)) {
            return systemUser;
        }else if("HY001".equals(userId)) {
            return officialUser;
        }
        UserInfo userInfo = userInfoCache.get(userId);
        if(userInfo == null) {
            // 同一用户 5 秒内不重复请求
            synchronized (requestTimes) {
                if(!requestTimes.containsKey(userId) || System.currentTimeMillis() - requestTimes.get(userId) > 5000) {
                    singRequest.reqImUserInfo(userId);
                    requestTimes.put(userId, System.currentTimeMillis());
                }
            }
        }

        return userInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetUserInfo(IMUserInfo userInfo) {
        Logger.debug(tag,"IMUserInfo ");
        if(!userInfo.isSuccess()) {
            return;
        }

        refreshUserInfoFull(String.valueOf(userInfo.getUserId()),userInfo.getNickName(
        ), userInfo.getHeadImgMid(), userInfo.getMatchmakerLevel(),userInfo.getSex(),
                userInfo.guardedMeStatus,userInfo.iGuardianStatus,userInfo.getFansStatus()
                , userInfo.getFriendStatus(), userInfo.getFollowStatus(),userInfo.getRealNameAuthStatus()
                ,userInfo.getVideoAuthStatus(),userInfo.getUserLevel(),userInfo.getOfficialIde());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetUserInfo(UserInfoBean userInfo) {
        Logger.debug(tag,"UserInfoBean ");
        if(!userInfo.isSuccess()) {
            return;
        }

        // Only responses tagged "all" update the profile. Any other tag is ignored.
        if(!"all".equals(userInfo.getTag())) {
            return;
        }

        refreshUserInfo(String.valueOf(userInfo.getUserId()),userInfo.getNickName(
        ), userInfo.getHeadImgMid(), userInfo.getMatchmakerLevel(),userInfo.getSex(),
                userInfo.guardedMeStatus,userInfo.iGuardianStatus,userInfo.getUserLevel(),userInfo.getOfficialIde());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGetUserInfo(MineUserInfoBean userInfo) {
        Logger.debug(tag,"MineUserInfoBean ");
        if(!userInfo.isSuccess()) {
            return;
        }

        refreshUserInfo(String.valueOf(userInfo.getUserId()),userInfo.getNickName(
        ), userInfo.getHeadImgMid(), userInfo.getMatchmakerLevel(),userInfo.getSex(),
                userInfo.guardedMeStatus, userInfo.iGuardianStatus,userInfo.getUserLevel(),userInfo.getOfficialIde());
    }

    /**
     * Updates a user's profile in place, keeping any extra keys it does not write, such as
     * fansStatus from a full refresh. When a cached entry with extra already exists, its name and
     * portrait are kept and only the six keys below are overwritten.
     */
    private void refreshUserInfo(String userId, String nickName, String headImgMid,int matchMaker,int sex,boolean isGuardMe,boolean isMyGuard,int userLevel,int officialIde) {
        Logger.trace(tag, "--refreshUserInfo---:userId=" + userId + " nickName=" + nickName + "  portrait=" + headImgMid +
                "  matchMaker=" + matchMaker + "  sex=" + sex + "  isGuradMe=" + isGuardMe+ " isMyGuard=" + isMyGuard);

        String portraitUrl;
        // Only a null headImgMid falls back to a default picture, chosen by sex: 1 gets the boy
        // image and any other value the girl image. An empty string is used as given.
        if(headImgMid == null) {
            if(sex == 1) {
                portraitUrl = "http://images.example/image/piazza/sysBoy.jpg";
            }else{
                portraitUrl = "http://images.example/image/piazza/sysGirl.jpg";
            }
        }else{
            portraitUrl = headImgMid;
        }

        UserInfo userInfo = userInfoCache.get(userId);
        // A cached entry without extra is treated as absent and rebuilt, so the JSON read in the
        // else branch always has text to parse.
        if(userInfo == null || TextUtils.isEmpty(userInfo.getExtra())) { // 缓存中不存在
            userInfo = new UserInfo(userId, nickName, Uri.parse(portraitUrl));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("matchmakerLevel", matchMaker);
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("guardMe", isGuardMe);
            jsonObject.addProperty("myGuard", isMyGuard);
            jsonObject.addProperty("userLevel", userLevel);
            jsonObject.addProperty("officialIde", officialIde);
            userInfo.setExtra(GsonInstance.INSTANCE.getInstance().toJson(jsonObject));
        }else {
            JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
            jsonObject.addProperty("matchmakerLevel", matchMaker);
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("guardMe", isGuardMe);
            jsonObject.addProperty("myGuard", isMyGuard);
            jsonObject.addProperty("userLevel", userLevel);
            jsonObject.addProperty("officialIde", officialIde);
            userInfo.setExtra(GsonInstance.INSTANCE.getInstance().toJson(jsonObject));
        }


        // Runs on every refresh, so the pinned state always follows the latest guardMe value from
        // the server.
        if (isGuardMe){
            MessageManager.getInstance().setMessageTop(userId,true);
        }else {
            MessageManager.getInstance().setMessageTop(userId,false);
        }
        // Rong's own cache is refreshed first, so conversation views show the new data. Then the
        // local copy is stored.
        RongIM.getInstance().refreshUserInfoCache(userInfo);

        userInfoCache.put(userId, userInfo);
        // Clearing the time lets a later miss request at once, without waiting out the five
        // seconds.
        requestTimes.remove(userId);
    }
        /**
         * Always builds a brand-new UserInfo and replaces any cached entry. Extra keys from
         * earlier refreshes that are not written here are dropped. Besides the fields
         * refreshUserInfo writes, it stores five relationship and verification statuses.
         */
        private void refreshUserInfoFull(String userId, String nickName, String headImgMid,int matchMaker,int sex,boolean isGuardeMe,boolean isMyGuard,
                                         int fansStatus,int friendStatus,int followStatus,int realNameAuthStatus,int videoAuthStatus,int userLevel,int officialIde) {


        Logger.trace(tag, "-refreshUserInfo-new-:userId=" + userId+ " nickName=" + nickName +
                "  portrait=" + headImgMid + "  matchMaker=" + matchMaker + "  sex=" + sex + "  isGuradMe=" + isGuardeMe + " isMyGuard=" + isMyGuard
                +"  fansStatus="+fansStatus+"  friendStatus="+friendStatus+"  followStatus="+followStatus +
                " realNameAuthStatus="+realNameAuthStatus + " videoAuthStatus="+videoAuthStatus +" officialIde=" + officialIde);

        String portraitUrl;
        if(headImgMid == null) {
            if(sex == 1) {
                portraitUrl = "http://images.example/image/piazza/sysBoy.jpg";
            }else{
                portraitUrl = "http://images.example/image/piazza/sysGirl.jpg";
            }
        }else{
            portraitUrl = headImgMid;
        }

            UserInfo  userInfo = new UserInfo(userId, nickName, Uri.parse(portraitUrl));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("matchmakerLevel", matchMaker);
            jsonObject.addProperty("sex", sex);
            jsonObject.addProperty("guardMe", isGuardeMe);
            jsonObject.addProperty("myGuard", isMyGuard);
            jsonObject.addProperty("userLevel", userLevel);
            jsonObject.addProperty("fansStatus", fansStatus);//粉丝状态
            jsonObject.addProperty("friendStatus", friendStatus);//好友状态
            jsonObject.addProperty("followStatus", followStatus);//关注状态
            jsonObject.addProperty("realNameAuthStatus", realNameAuthStatus);//实名认证
            jsonObject.addProperty("videoAuthStatus", videoAuthStatus);//视频认证
            jsonObject.addProperty("officialIde", officialIde);
            userInfo.setExtra(GsonInstance.INSTANCE.getInstance().toJson(jsonObject));


        if (isGuardeMe){
            MessageManager.getInstance().setMessageTop(userId,true);
        }else {
            MessageManager.getInstance().setMessageTop(userId,false);
        }
        RongIM.getInstance().refreshUserInfoCache(userInfo);

        userInfoCache.put(userId, userInfo);
        requestTimes.remove(userId);
    }

    /**
     * Changes one guard flag on a cached profile. An operation of 1 sets "myGuard" and any other
     * value sets "guardMe". Nothing happens when the user is not cached or has no extra. Unlike
     * the refresh methods, it leaves the conversation's pinned state unchanged.
     */
    public void updateGuard(String userId, int operation,boolean isBe) {
        UserInfo userInfo = userInfoCache.get(userId);
        if(userInfo != null && !TextUtils.isEmpty(userInfo.getExtra())) {
            JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(userInfo.getExtra(), JsonObject.class);
            if(operation == 1) {//我的守护操作
                jsonObject.addProperty("myGuard", isBe);
            }else {
                jsonObject.addProperty("guardMe", isBe);
            }

            userInfo.setExtra(GsonInstance.INSTANCE.getInstance().toJson(jsonObject));
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            userInfoCache.put(userId, userInfo);
            requestTimes.remove(userId);
        }

    }

    /**
     * Only the profiles are cleared; requestTimes is kept. A user requested less than five seconds
     * ago is not requested again on the next miss.
     */
    public void clearCache() {
        userInfoCache.clear();
    }

}
