/*
 * Keeps the signed-in user's login data, profile and third-party bindings in static fields, and
 * saves the first two as files in the app's files directory. Getters load these lazily from disk.
 * If nothing usable is stored, they fall back to empty beans. A singleton built when the class
 * loads registers itself on the event bus, so server replies (login, profile, bindings, IM limit)
 * flow through its subscribers into the shared state. Setters write back to disk, and clearUser
 * tears down sessions and deletes both files. Reads and writes go through readSerialized and
 * writeSerialized, which store each bean as a Gson JSON string inside a Java object stream.
 */
package com.solnovik.heartfelt.logic;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import app.event.EventBusHelper;
import app.util.IoUtil;
import app.util.Logger;
import app.util.NumberUtils;
import app.util.SharedPrefsHelper;

import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.bean.UserInfoBean;
import com.solnovik.heartfelt.constant.MarkerConstants;
import com.solnovik.heartfelt.http.SingRequest;
import com.solnovik.heartfelt.http.rs.ImLimitCountBean;
import com.solnovik.heartfelt.http.rs.RsLogin;
import com.solnovik.heartfelt.http.rs.ThirdInfoBean;
import com.solnovik.heartfelt.message.IMUserInfoProvider;
import com.solnovik.heartfelt.message.MessageManager;
import com.solnovik.heartfelt.widget.dialog.XQSealPointDialog;
import com.solnovik.ktv.bean.GsonInstance;
import com.solnovik.ktv.bean.TrackMessageBean;
import com.solnovik.ktv.event.ChangeBindPhoneNumEvent;
import com.solnovik.ktv.event.RoomLogicEvent;
import com.solnovik.ktv.manager.GiftManager;
import com.solnovik.ktv.socket.HallServer;
import com.solnovik.ktv.socket.SingleLoginConnection;

import io.rong.imkit.RongIM;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class UserManager implements MarkerConstants {

    private static RsLogin.LoginInfo loginInfo;

    private static UserInfoBean userInfo;
//    保存第三方信息
    private static HashMap<String, String> thirdInfo = new HashMap<>();
    /**
     * Created eagerly so the event subscribers are registered and request is set before any static
     * method runs.
     */
    private static UserManager instance = new UserManager();

    private static SingRequest request;

    private static String loginInfoFileName = "mineLoginInfo";

    private static String userInfoFileName = "mineUserInfo";

    private static boolean initialized = false;

    public static void setInitialized(boolean initialized) {
        UserManager.initialized = initialized;
    }

    public static String getBigAvatarUrl() {
        String bigUrl = getUserInfo().getHeadImgBig();
        if (TextUtils.isEmpty(bigUrl)) {
            return defaultAvatarUrl();
        } else {
            return bigUrl;
        }
    }

    public static String getMidAvatarUrl() {
        String midUrl = getUserInfo().getHeadImgMid();
        if (TextUtils.isEmpty(midUrl)) {
            return defaultAvatarUrl();
        } else {
            return midUrl;
        }
    }

    public static boolean sealPointShowing;

    public static int counter = 0;

    /**
     * The constructor is the only place request is assigned, so getPhone and onEventUserInfo
     * depend on this instance having been built.
     */
    private UserManager() {
        EventBusHelper.getInstance().register(this);
        request = new SingRequest();
    }

    /**
     * Never returns null. If the file is missing or unreadable, an empty LoginInfo is cached
     * without being saved, and the disk is not read again until clearUser resets the field.
     */
    public static RsLogin.LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            ensureLoginInfo();
        }
        if (loginInfo == null) {
            loginInfo = new RsLogin.LoginInfo();
            Logger.warn("UserManager", "-！！！！！！！！！！！-注意注意-getLoginInfo--null--");
        }
        return loginInfo;
    }

    public static String getMeck2() {
        return getLoginInfo().getMeck();
    }

    /**
     * Returns "" on the first call and starts a request instead. The real number is available only
     * after onEventThirdInfo fills thirdInfo, so callers must ask again later.
     */
    public static String getPhone() {
        if (thirdInfo.isEmpty()) {
            request.reqThirdInfo();
            return "";
        }
        String phone = thirdInfo.get("phone");
        Logger.debug("UserManager", "getPhone = " + phone);
        return phone;
    }

    /**
     * Same lazy-load and empty-bean fallback as getLoginInfo, using the profile file.
     */
    public static UserInfoBean getUserInfo() {
        if (userInfo == null) {
            ensureUserInfo();
        }
        if (userInfo == null) {
            userInfo = new UserInfoBean();
            Logger.warn("UserManager", "-！！！！！！！！！！！-注意注意-getUser--null--");
        }
        return userInfo;
    }

    public static long getUid2() {
        return getLoginInfo().getUid();
    }

    /**
     * 获取昵称
     */
    public static String getUserName() {
        // Falls back to the uid as text. For example, an empty nickname with uid 1024 gives
        // "1024".
        String name = getUserInfo().getNickName();
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(getLoginInfo().getUid());
        }
        Logger.debug("UserManager", "UserManager getUserName = " + name);
        return name;
    }

    public static boolean isWechatBound() {
        // The bound flag is stored as text. It counts as bound only when it parses to a number
        // above zero.
        return NumberUtils.parseInt(thirdInfo.get("bindWchat")) > 0;
    }

    public static boolean isFemale() {
        return getUserInfo().sex == 2;
    }


    public static boolean isLoggedIn() {
        // Logged in requires both a non-empty web token and a positive uid, so an empty fallback
        // LoginInfo reports false.
        return !(getLoginInfo() == null || TextUtils.isEmpty(getLoginInfo().getWebToken()) || getUid2() <= 0);
    }

    public static boolean isInitialized() {

        return initialized;
    }

    public static int imLimitCount;

    // 私聊免费消息条数（ImArgusBean.message_count，失败时 4）
    public static int messageCount;

    /**
     * 是否为管理员
     */
    public static boolean isAdministrator() {
        if (getUserInfo() != null && getUserInfo().isAdministrators == 1) {
            return true;
        }
        return false;
    }

    protected static void saveUserInfo() {
        Logger.warn("UserManager", "saveUserInfo:" + userInfo.toString());
        writeSerialized(userInfo, userInfoFileName);
    }

    public static RoomLogicEvent.CreatEXCRoom creatExcRoom;

    /**
     * Only a String payload is accepted, since writeSerialized stores JSON text. If parsing yields
     * null, the file is deleted so a bad file is not kept around.
     */
    private static void ensureLoginInfo() {
        Object loginInfoNew = readSerialized(loginInfoFileName);
        if (loginInfoNew instanceof String) {
            String loginInfoStr = (String) loginInfoNew;
            loginInfo = GsonInstance.INSTANCE.getInstance().fromJson(loginInfoStr, RsLogin.LoginInfo.class);
        }

        if (loginInfo == null) {
            Logger.warn("UserManager", "ensureLoginInfo: mLoginInfo =null");
            File loginInfoData = new File(SingApplication.getInstance().getFilesDir(), loginInfoFileName);
            loginInfoData.delete();
        } else {
            Logger.warn("UserManager", "ensureLoginInfo:" + loginInfo.toString());
        }
    }

    private static void ensureUserInfo() {
        Object userInfoNew = readSerialized(userInfoFileName);
        if (userInfoNew instanceof String) {
            String userInfoStr = (String) userInfoNew;
            userInfo = GsonInstance.INSTANCE.getInstance().fromJson(userInfoStr, UserInfoBean.class);
        }

        if (userInfo == null) {
            Logger.warn("UserManager", "ensureUserInfo: mUserInfo =null");
            File userInfoData = new File(SingApplication.getInstance().getFilesDir(), userInfoFileName);
            userInfoData.delete();
        } else {
            Logger.warn("UserManager", "ensureUserInfo:" + userInfo.toString());
        }
    }

    /**
     * With no stored avatar, picks the girl or boy system image based on isFemale.
     */
    private static String defaultAvatarUrl() {
        if (isFemale()) {
            return "http://image.cdn.example/image/piazza/sysGirl.jpg";
        } else {
            return "http://image.cdn.example/image/piazza/sysBoy.jpg";
        }
    }

    // 保存登录信息
    private static void saveLoginInfo() {
        Logger.warn("UserManager", "saveLoginInfo:" + loginInfo.toString());
        writeSerialized(loginInfo, loginInfoFileName);
        SharedPrefsHelper.putString2(SingApplication.getInstance(), "jufan", "loginType", loginInfo.getLoginType());
    }

    /**
     * 保存登录信息
     */
    public static void setLogin(RsLogin.LoginInfo data) {
        if (data == null) {
            return;
        }
        loginInfo = data;
        saveLoginInfo();
    }

    /**
     * 保存用户信息
     */
    public static void setUserInfo(UserInfoBean userInfo) {
        if (userInfo == null) {
            return;
        }
        Logger.warn("UserManager", "setUserInfo:" + userInfo.toString());
        // Loads the saved profile first, so a partial update is merged onto persisted data rather
        // than onto an empty bean.
        getUserInfo();
        // Tag "all" copies the whole bean. Otherwise only the keys present in dataJson are copied,
        // by reflection on public fields of the same name.
        if ("all".equals(userInfo.getTag())) {
            if (UserManager.userInfo == null) {
                UserManager.userInfo = new UserInfoBean();
            }
            UserInfoBean.copyUserInfo(userInfo, UserManager.userInfo);
        } else if (userInfo.getDataJson() != null) {
            Field field;
            for (String key : userInfo.getDataJson().keySet()) {
                try {
                    // For example, dataJson with key "sex" copies only the sex field. A key with
                    // no matching public field throws here, is logged, and the remaining keys are
                    // still copied.
                    field = UserInfoBean.class.getField(key);
                    Logger.debug("UserManager", "setUserInfo copy key =  " + key + ", value = " + field.get(userInfo));
                    field.set(UserManager.userInfo, field.get(userInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn("UserManager", "----注意注意-异常---setUserInfo");
                }
            }
        }
        // The IM layer is refreshed before saving, so it sees the merged profile.
        MessageManager.getInstance().updateCurrentUser();
        saveUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeBindPhone(ChangeBindPhoneNumEvent changeBindPhoneNumEvent) {
        if (!TextUtils.isEmpty(changeBindPhoneNumEvent.getPhoneNum())) {
            thirdInfo.put("phone", changeBindPhoneNumEvent.getPhoneNum());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventImLimitCount(ImLimitCountBean imLimitCountBean) {
        if (imLimitCountBean.isSuccess()) {
            imLimitCount = imLimitCountBean.count;
        }
    }

    /**
     * 登录信息更新
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventRsLogin(RsLogin data) {
        if (data.isSuccess()) {
            setLogin(data.getLoginInfo());
        }
    }

    /**
     * 第三方绑定信息更新（手机、微信、QQ）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventThirdInfo(ThirdInfoBean data) {
        // Replies for other uids are ignored. Empty values never overwrite a binding already
        // known.
        if (data.isSuccess()) {
            if (data.uid == getUid2()) {
                if (!TextUtils.isEmpty(data.phone)) {
                    thirdInfo.put("phone", data.phone);
                }
                if (!TextUtils.isEmpty(data.bindQQ)) {
                    thirdInfo.put("bindQQ", data.bindQQ);
                }
                if (!TextUtils.isEmpty(data.bindWchat)) {
                    thirdInfo.put("bindWchat", data.bindWchat);
                }
            }
        }
    }

    /**
     * 用户信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfo(UserInfoBean data) {
        // Profiles for other users are not merged. The ChangeUserinfo event is still posted for
        // them.
        if (data.isSuccess()) {
            if (data.getUserId() == getUid2()) {
                setUserInfo(data);
                // A female user without video auth triggers an IM limit request. The reply sets
                // imLimitCount through onEventImLimitCount.
                if (isFemale() && !getUserInfo().isVideoAuthStatus()) {
                    // Throttles the request to one per second. For example, profiles at 0 ms and
                    // 400 ms: the second one returns here, and no ChangeUserinfo is posted for it.
                    if (System.currentTimeMillis() - lastImRequestTime < 1000) {
                        return;
                    }
                    lastImRequestTime = System.currentTimeMillis();
                    request.reqImLimitCount();
                }
            }
        }

        EventBusHelper.getInstance().post(new RoomLogicEvent.ChangeUserinfo());
    }

    /**
     * An instance field is enough here because only the singleton receives events.
     */
    private long lastImRequestTime;

    /**
     * Socket and IM sessions are closed before the cached state is dropped. After this call the
     * getters find no files and return empty beans.
     */
    public static void clearUser() {
        SuPeiManager.getInstance().cancelAllTask();
        SingleLoginConnection.getInstance().close();
        HallServer.getInstance().close();
        SharedPrefsHelper.putRongToken(SingApplication.getInstance(), "");
        InvestPaymentHost.getInstance().clear();
        FriendsManager.getInstance().clearAll();
        FriendsManager.getInstance().clearLikeCaches();
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
        GiftManager.destroy();
        Context context = SingApplication.getInstance();
        File loginInfoData = new File(context.getFilesDir(), loginInfoFileName);
        loginInfoData.delete();
        File userInfoData = new File(context.getFilesDir(), userInfoFileName);
        userInfoData.delete();
        if (loginInfo != null) {
            loginInfo = null;
        }
        if (userInfo != null) {
            userInfo = null;
        }
        thirdInfo.clear();
        // Marks the single-login connection for re-login on the next session.
        SingleLoginConnection.reloginFlag = true;
        IMUserInfoProvider.getInstance().clearCache();
        Logger.warn("UserManager", "---数据清空--clearUser--");

        // Youth mode is switched off for the next user.
        SharedPrefsHelper.putBoolean2(context,"jufan","sp_is_youth_model",false);
    }

    /**
     * Returns null both for a missing file and for any read or deserialization error. Both streams
     * are closed in every case.
     */
    private static Object readSerialized(String key) {
        File file = new File(SingApplication.getInstance().getFilesDir(), key);
        if (!file.exists())
            return null;

        ObjectInputStream inStream = null;
        InputStream in = null;

        try {
            in = new FileInputStream(file);
            inStream = new ObjectInputStream(in);
            return inStream.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtil.closeQuietly(inStream);
            IoUtil.closeQuietly(in);
        }
    }

    /**
     * The old file is deleted first. If createNewFile fails, nothing is written, and errors are
     * only printed, so a failed save leaves no file.
     */
    private static void writeSerialized(Serializable data, String key) {
        File file = new File(SingApplication.getInstance().getFilesDir(), key);

        ObjectOutputStream outStream = null;
        OutputStream out = null;

        try {
            if (file.exists())
                file.delete();

            if (file.createNewFile()) {
                out = new FileOutputStream(file);
                outStream = new ObjectOutputStream(out);
                // The bean is stored as a JSON string, not as the object itself, which is why the
                // ensure methods expect a String.
                outStream.writeObject(GsonInstance.INSTANCE.getInstance().toJson(data));
                outStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.closeQuietly(outStream);
            IoUtil.closeQuietly(out);
        }
    }

    /**
     * The flag blocks a second dialog while one is pending. Nothing here resets it.
     */
    public static void showSealPoint(Context context, XQSealPointDialog.SealPointInfo sealPointInfo) {
        if (sealPointShowing) {
            return;
        }
        sealPointShowing = true;
        SharedPrefsHelper.clearUserLevel(context.getApplicationContext());
        // The Handler is bound to the calling thread's looper, so this must be called from a
        // thread with a looper. The logout runs 600 ms later.
        new Handler().postDelayed(new LogoutRunnable(context, sealPointInfo), 600);
    }


    public static long timestamp;

    /**
     * 获取是否已开启青少年模式
     */
    public static boolean isYouthModelOn(Context context){
        // Both the int flag being 1 and the boolean preference being true are needed. Either one
        // alone reads as off.
        int youthModelOn=SharedPrefsHelper.getIntWithDefault(context,"jufan","youth_model_on",0);
        return youthModelOn==1&&SharedPrefsHelper.getBoolean4(context,"jufan","sp_is_youth_model");
    };

    public static TrackMessageBean trackMessage;
}
