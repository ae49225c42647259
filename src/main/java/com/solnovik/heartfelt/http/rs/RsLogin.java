/*
 * Models a login response. specialParse maps the JSON "data" object onto LoginInfo using the
 * shared Gson instance. specialErrorParse runs on error bodies and only pulls out the count of
 * failed SMS attempts. The LOGIN_TYPE_* constants name login types by string code. GuaguaRsLogin
 * and RsShanYanLogin add nothing, so they parse exactly like RsLogin. LoginInfo implements
 * Serializable, so Java serialization can carry it whole, and its @SerializedName fields map
 * server keys that differ from the field names.
 */
package com.solnovik.heartfelt.http.rs;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.solnovik.heartfelt.http.BaseBean;
import com.solnovik.ktv.bean.GsonInstance;

import java.io.Serializable;

public class RsLogin extends BaseBean {

    /**
     * Codes are strings: most are digits, but weibo and register use words, so compare them with
     * equals rather than numerically.
     */
    public static final String LOGIN_TYPE_GUAGUA = "0";
    public static final String LOGIN_TYPE_SHAN_PHONE = "4";
    public static final String LOGIN_TYPE_PHONE = "1";
    public static final String LOGIN_TYPE_QQ = "2";
    public static final String LOGIN_TYPE_WECHAT = "3";
    public static final String LOGIN_TYPE_WEIBO = "weibo";
    public static final String LOGIN_TYPE_REGISTER = "register";

    /**
     * Has no members of its own; parsing and fields come entirely from RsLogin.
     */
    public static class GuaguaRsLogin extends RsLogin {
    }

    /**
     * Likewise empty; an instance behaves the same as a plain RsLogin.
     */
    public static class RsShanYanLogin extends RsLogin {
    }

    private LoginInfo loginInfo;
    /**
     * Written only by specialErrorParse, and it stays 0 when the error body lacks
     * data.errorSmsNum.
     */
    public int errorSmsNum;

    // 是否显示接口返回的错误信息
    public boolean isShowToast() {
        // Always false here, so by this flag the server's error message is not shown for login
        // responses.
        return false;
    }

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    @Override
    public void specialParse(String data) {
        // Assumes a non-empty JSON object body; a null result here would make the next line throw.
        JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(data, JsonObject.class);
        // When "data" is missing, Gson returns null for the null element, so loginInfo becomes
        // null rather than an empty LoginInfo.
        this.loginInfo = GsonInstance.INSTANCE.getInstance().fromJson(jsonObject.getAsJsonObject("data"), LoginInfo.class);
    }

    @Override
    public void specialErrorParse(String data) {
        // An empty body is skipped, which leaves errorSmsNum at its previous value.
        if (!TextUtils.isEmpty(data)) {
            JsonObject jsonObject = GsonInstance.INSTANCE.getInstance().fromJson(data, JsonObject.class);
            if (jsonObject.has("data")) {
                // getAsJsonObject throws when data is JSON null or an array, so it must be an
                // object here.
                JsonObject jsonObject1 = jsonObject.getAsJsonObject("data");
                if (jsonObject1.has("errorSmsNum")) {
                    // getAsInt requires a numeric value; for example, {"data":{"errorSmsNum":3}}
                    // sets errorSmsNum to 3.
                    this.errorSmsNum = jsonObject1.get("errorSmsNum").getAsInt();
                }
            }
        }
    }

    /**
     * 登录转换类
     */
    public static class LoginInfo implements Serializable {

        //登录类型
        private String loginType;

        //账户
        @SerializedName(value = "guagua_id")
        private long uid;

        //交互权限标志
        private String meck;

        //token
        private String webToken;

        //过期时间
        private int expire;

        //微聊token
        @SerializedName(value = "login_authtoken")
        private String authtoken;

        /**
         * Filled from the server key guagua_authtoken_login; it is separate from authtoken, which
         * is filled from login_authtoken.
         */
        @SerializedName(value = "guagua_authtoken_login")
        private String guagua_authtoken;

        //是否是NP用户
        private int isNp;

        //是否被禁登录
        private int geeBanLogin;

        //是否已经绑定手机号
        private boolean bindMobile;

        //是否有基本资料
        private boolean basicInfoExists;

        //头像id
        private String faceB;

        //昵称
        private String nickname;

        //合并的交互的权限
        public String getMeck() {
            return meck;
        }

        public void setMeck(String meck) {
            this.meck = meck;
        }

        //登录类型
        public String getLoginType() {
            return loginType;
        }

        public void setLoginType(String loginType) {
            this.loginType = loginType;
        }

        //账户
        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        //token
        public String getWebToken() {
            return webToken;
        }

        public void setWebToken(String webToken) {
            this.webToken = webToken;
        }

        //过期时间
        public int getExpire() {
            return expire;
        }

        public void setExpire(int expire) {
            this.expire = expire;
        }

        //微聊token
        public String getAuthtoken() {
            return authtoken;
        }

        public void setAuthtoken(String authtoken) {
            this.authtoken = authtoken;
        }

        public String getGuagua_authtoken() {
            return guagua_authtoken;
        }

        public void setGuagua_authtoken(String guagua_authtoken) {
            this.guagua_authtoken = guagua_authtoken;
        }

        //是否是NP用户
        public int getIsNp() {
            // Returned as the raw int from the response, with no conversion to a boolean.
            return isNp;
        }

        public void setIsNp(int isNp) {
            this.isNp = isNp;
        }

        //是否被禁登录
        public int getGeeBanLogin() {
            return geeBanLogin;
        }

        public void setGeeBanLogin(int geeBanLogin) {
            this.geeBanLogin = geeBanLogin;
        }

        //是否绑定手机
        public boolean isBindMobile() {
            return bindMobile;
        }

        public void setBindMobile(boolean bindMobile) {
            this.bindMobile = bindMobile;
        }

        /**
         * Read from the JSON boolean basicInfoExists; it defaults to false when the key is absent.
         */
        public boolean isBasicInfoExists() {
            return basicInfoExists;
        }

        public void setBasicInfoExists(boolean basicInfoExists) {
            this.basicInfoExists = basicInfoExists;
        }

        //头像
        public String getFaceB() {
            return faceB;
        }

        public void setFaceB(String faceB) {
            this.faceB = faceB;
        }

        /**
         * 用户昵称
         */
        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }


        @Override
        public String toString() {
            // Lists every LoginInfo field in declaration order, including the tokens.
            return "LoginInfo{" +
                "loginType='" + loginType + '\'' +
                ", uid=" + uid +
                ", meck='" + meck + '\'' +
                ", webToken='" + webToken + '\'' +
                ", expire=" + expire +
                ", authtoken='" + authtoken + '\'' +
                ", guagua_authtoken='" + guagua_authtoken + '\'' +
                ", isNp=" + isNp +
                ", geeBanLogin=" + geeBanLogin +
                ", bindMobile=" + bindMobile +
                ", basicInfoExists=" + basicInfoExists +
                ", faceB='" + faceB + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
        }
    }

}
