/*
 * Builds the common header map for HTTP requests from Build device data, app-wide values in
 * BaseApplication and login state in UserManager. A new map is built on every getHeader call, so
 * the timestamp and the token derived from it are fresh for each request.
 */
package com.solnovik.heartfelt.http;

import android.os.Build;
import android.text.TextUtils;

import com.eldanex.live.lib.net.http.HttpConfig;
import com.eldanex.live.lib.widget.app.BaseApplication;
import com.eldanex.qiqi.utils.GGCUtils;
import com.solnovik.heartfelt.SingApplication;
import com.solnovik.heartfelt.logic.UserManager;
import com.umeng.analytics.AnalyticsConfig;

import app.util.Logger;

import java.util.HashMap;

import okhttp3.Credentials;

public class SingHttpConfig implements HttpConfig {
    private static final String REFERER = "http://tiantian.qq.com";

    @Override
    public HashMap<String, String> getHeader() {
        HashMap<String, String> map = new HashMap<String, String>();
        String model = Build.MANUFACTURER + " " + Build.MODEL;
        // Manufacturer plus model is cut to its first 20 characters, so a 27-character value keeps
        // only characters 0 to 19.
        if (model.length() > 20) {
            model = model.substring(0, 20);
        }
        String version = Build.VERSION.RELEASE;
        map.put("did", BaseApplication.defaultText);
        // imsi and mac are added only when non-empty, so those keys can be absent from the map.
        if (!TextUtils.isEmpty(BaseApplication.defaultTitle)) {
            map.put("imsi", BaseApplication.defaultTitle);
        }
        if (!TextUtils.isEmpty(BaseApplication.macAddress)) {
            map.put("mac", BaseApplication.macAddress);
        }
        map.put("network", BaseApplication.networkType);
        map.put("oemid", String.valueOf(80));
        map.put("version", BaseApplication.deviceId);
        map.put("sy", version);
        map.put("language", BaseApplication.countryCode);
        map.put("channel", BaseApplication.channel);
        String umenchannel = AnalyticsConfig.getChannel(SingApplication.getInstance());
        map.put("umeng-channel", umenchannel);
        map.put("mobile", model);
        map.put("dt", BaseApplication.versionCode + "");
        map.put("guagua_id", String.valueOf(UserManager.getUid2()));
        map.put("Referer", REFERER);
        int singtype = 2;

        map.put("signtype", "" + singtype);
        // One timestamp feeds ts, cleartext and, together with the uid, the ciphertext token, so
        // all three describe the same moment; reading the clock twice could make them disagree.
        long ts = System.currentTimeMillis();
        map.put("ts", "" + ts);
        map.put("cleartext", "" + ts);
        map.put("meck", UserManager.getMeck2());
        map.put("ciphertext", GGCUtils.getInstance().httpEncryptToken(UserManager.getUid2(), ts));

        // An empty or null web token is sent as "0". The login info is read twice on this line.
        final String webToken = TextUtils.isEmpty(UserManager.getLoginInfo().getWebToken()) ? "0" : UserManager.getLoginInfo().getWebToken();
        map.put("webToken", webToken);
        map.put("Authorization", Credentials.basic("user", "PASSWORD_PLACEHOLDER"));
        map.put("authToken", UserManager.getLoginInfo().getAuthtoken());
        map.put("loginType", UserManager.getLoginInfo().getLoginType());
        map.put("umei", SingApplication.getInstance().getUniqueId());
        Logger.info("dev1", "getHeader  getIMEI");
        map.put("digun_did", BaseApplication.sessionId);
        map.put("oaid", BaseApplication.appVersion);
        return map;
    }
}
